package transfer.sharing.sendfiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {
    val v1 = "transfe"
    val v2 = "r.shar"
    val v3 = "ing.sen"
    val v4 = "dfiles"

    lateinit var mAdView: AdView
    private lateinit var mInterstitialAd: InterstitialAd
    var USU = "NON"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Fetches the option from the server and stores it until the dialog has been shown
        val sharedPref = getSharedPreferences("STATUSSNACK", Context.MODE_PRIVATE)
        // Once ListActivity has stored "DONE", the request is never sent again.
        val SNACK = sharedPref.getString("SNACK", "NON")
        if (SNACK != "DONE") {
            val queue = Volley.newRequestQueue(this);
            val stringRequest = StringRequest(
                Request.Method.GET, "https://www.app-site.example/page/snack",
                Response.Listener { response ->
                    // Stores the body as received, unless ListActivity stored "DONE" meanwhile. On
                    // failure the flag stays unchanged and the request repeats on the next launch.
                    if (sharedPref.getString("SNACK", "NON") != "DONE") with(sharedPref.edit()) {
                        putString("SNACK", response)
                        apply()
                    }
                    queue.stop()
                },
                Response.ErrorListener { queue.stop() })

            queue.add(stringRequest)
        }
        MobileAds.initialize(this) {}
        mAdView = findViewById(R.id.adView1)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // Stops the app when it runs under another package name
        if (packageName.compareTo(v1+v2+v3+v4) != 0) {
            // Nothing in onCreate catches this, so the app crashes on launch.
            throw NullPointerException()
        }

        MobileAds.initialize(this)
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.intrisial)
        mInterstitialAd.loadAd(AdRequest.Builder().build())


    }

    /**
     * Same flow as ListActivity.LoadAds, with ListActivity as the target.
     */
    fun OClick(view: View) {
        var intent = Intent(this, ListActivity::class.java)
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() { // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
                startActivity(intent)
            }
        }

        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            startActivity(intent)
        }
    }
}
