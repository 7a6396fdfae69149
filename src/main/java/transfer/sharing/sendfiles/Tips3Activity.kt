/*
 * Shows a short how-to for sending a file as styled text and loads one banner ad under it. The ad
 * request is sent right after MobileAds.initialize, without waiting for its callback.
 */
package transfer.sharing.sendfiles

import android.os.Bundle
import android.text.Html
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class Tips3Activity : AppCompatActivity() {
    lateinit var mAdView: AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tips3)

        // The trailing newline only collapses to whitespace; the h2 tag alone gives the heading
        // its larger bold style.
        findViewById<TextView>(R.id.tips3Tx1).text= Html.fromHtml("<h2>To transfer or share you files </h2>\n" +
                "<p>Just download the official app and click select to choose your file that you want to share it.</p>\n" +
                "<p>Select the receiver showing in the list , and click Send , it's simple and easy.</p>\n" )

        MobileAds.initialize(this) { }
        mAdView =findViewById(R.id.adView1)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }
}
