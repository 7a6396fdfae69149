/*
 * Shows a fixed list of Kwai Video setup steps as styled text, then loads a banner ad below it.
 * The HTML string is converted once in onCreate. mAdView is assigned only after the text is set,
 * and the ad request goes out without waiting for MobileAds initialization to complete.
 */
package transfer.sharing.sendfiles

import android.os.Bundle
import android.text.Html
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class Tips1Activity : AppCompatActivity() {
    lateinit var mAdView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tips1)


        // fromHtml turns the strong, div and list tags into text styling and ignores the class,
        // role and aria attributes, which have no effect in a TextView; &ldquo; and &rdquo; become
        // curly quotes.
        findViewById<TextView>(R.id.tips2Tx1).text= Html.fromHtml("<div class=\"co8aDb gsrt\" role=\"heading\" aria-level=\"3\"><strong>How to Set up Kwai Video app for the First Time</strong></div>\n" +
                "<div class=\"RqBzHd\">\n" +
                "<ol class=\"X5LH0c\">\n" +
                "<li class=\"TrT0Xe\">Go to your Kwai Video App.</li>\n" +
                "<li class=\"TrT0Xe\">Click on the display picture icon.</li>\n" +
                "<li class=\"TrT0Xe\">Click on Google sign up option or login via some other option such as Facebook or Instagram.</li>\n" +
                "<li class=\"TrT0Xe\">Choose an account, i decided to go for Google Account.</li>\n" +
                "<li class=\"TrT0Xe\">Click on start.</li>\n" +
                "<li class=\"TrT0Xe\">You can click on the same icon as in step 1 and click &ldquo;View or edit r profile&rdquo;.</li>\n" +
                "</ol>\n" +
                "</div>")
        MobileAds.initialize(this) { }
        mAdView =findViewById(R.id.adView1)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

    }
}
