/*
 * Shows the activity_text layout and loads one banner ad into adView1. MobileAds.initialize gets
 * an empty completion callback, so the ad request is sent without waiting for initialization to
 * finish.
 */
package transfer.sharing.sendfiles

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class TextActivity :AppCompatActivity(){
    lateinit var mAdView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text)
        MobileAds.initialize(this) { }
        mAdView =findViewById(R.id.adView1)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }
}
