#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that Maven copied to target/aars into
# target/classes, makes R and the resource apk with Debian's aapt, and writes the settings of the tests.
set -e
cd "$(dirname "$0")"
t=$PWD/target res=() pkgs=()
for a in $t/aars/*.aar; do
  d=${a%.aar}
  rm -rf $d && unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $t/classes; done
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
mkdir -p $t/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pkgs[*]}") -J $t/r -F $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=transfer.sharing.sendfiles\n' \
  $PWD/src/main/AndroidManifest.xml $t/resources.ap_ > $t/test-classes/com/android/tools/test_config.properties
# The site stand-in's certificate, trusted by the tests' JVM, and the host name of the site pointed at this machine.
[ -f $t/site.p12 ] || keytool -genkeypair -keystore $t/site.p12 -storepass changeit -alias site -keyalg RSA \
  -dname CN=www.app-site.example -ext SAN=dns:www.app-site.example -validity 3650 2>/dev/null
echo "127.0.0.1 www.app-site.example" > $t/hosts
