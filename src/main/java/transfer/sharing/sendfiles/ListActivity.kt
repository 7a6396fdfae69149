/*
 * Shows a screen with a banner ad, a preloaded interstitial and a rewarded ad, plus buttons that
 * open a web page, other screens or the store listing. Tapping Watch tries the rewarded ad;
 * whether the ad is earned, fails to show or is not ready, the Install2 section is revealed, Watch
 * is hidden and rate is called. rate shows a rating dialog only while the "SNACK" preference holds
 * exactly "SNACK", a value MainActivity copies from a server response, and stores "DONE" so the
 * dialog appears at most once. LoadAds places the interstitial in front of starting another
 * screen.
 */
package transfer.sharing.sendfiles

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

    /**
     * Each ad object is created in onCreate or rew before any click handler can use it, so the
     * lateinit fields are set by the time buttons respond.
     */
    class ListActivity : AppCompatActivity() {
        lateinit var mAdView: AdView
        private lateinit var mInterstitialAd: InterstitialAd
        /**
         * Replaced each time a new ad is requested, so the Watch handler always checks the most
         * recent request.
         */
        private lateinit var rewardedAd: RewardedAd

        /**
         * Both fields are written only inside the dialog's submit handler and hold the last
         * submitted rating.
         */
        lateinit var ratingBar: RatingBar
        var rateNum = 0

        /**
         * Ads are set up before rew runs, and rew must run here because it creates the first
         * rewarded ad and attaches the Watch handler.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_list)
            MobileAds.initialize(this) {}
            mAdView = findViewById(R.id.adView1)
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
            MobileAds.initialize(this)
            mInterstitialAd = InterstitialAd(this)
            mInterstitialAd.adUnitId = getString(R.string.intrisial)
            mInterstitialAd.loadAd(AdRequest.Builder().build())
            rew(this)
            // Both install buttons open the same web page in whatever app handles ACTION_VIEW.
            findViewById<Button>(R.id.installDownloader).setOnClickListener {
                val browserIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/article/show/25/1/download-xender-file-transfer-sharing-app-free"))
                startActivity(browserIntent)
            }
            findViewById<Button>(R.id.installSnack).setOnClickListener {
                val browserIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-site.example/article/show/25/1/download-xender-file-transfer-sharing-app-free"))
                startActivity(browserIntent)
            }
        }


        /**
         * Loads a rewarded ad and wires the Watch button to show it or, if it is not ready, to
         * unlock the content straight away.
         */
        private fun rew(context: Context) {
            // Assigns the field as well as returning it, so callers see the new ad even without
            // using the return value.
            fun createAndLoadRewardedAd(): RewardedAd {
                rewardedAd = RewardedAd(context, getString(R.string.reward))
                // The load callbacks are empty, so readiness is only learned through isLoaded when
                // Watch is tapped.
                val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
                    override fun onRewardedAdLoaded() { // Ad successfully loaded.
                    }

                    override fun onRewardedAdFailedToLoad(errorCode: Int) { // Ad failed to load.
                    }
                }
                rewardedAd.loadAd(AdRequest.Builder().build(), adLoadCallback)
                return rewardedAd
            }

            rewardedAd = createAndLoadRewardedAd()
            findViewById<Button>(R.id.Watch).setOnClickListener {
                if (rewardedAd.isLoaded()) {
                    val adCallback: RewardedAdCallback = object : RewardedAdCallback() {
                        override fun onRewardedAdOpened() { // Ad opened.
                        }

                        override fun onRewardedAdClosed() { // Ad closed.
                            // After an earned reward, rate runs twice (here and in
                            // onUserEarnedReward); the second call finds "DONE" and shows nothing.
                            rate("c")

                        }

                        override fun onUserEarnedReward(reward: RewardItem) { // User earned reward.

                            findViewById<LinearLayout>(R.id.Install2).visibility = View.VISIBLE
                            findViewById<Button>(R.id.Watch).visibility = View.GONE
                            rate("c")
                        }

                        override fun onRewardedAdFailedToShow(errorCode: Int) {
                            findViewById<LinearLayout>(R.id.Install2).visibility = View.VISIBLE
                            findViewById<Button>(R.id.Watch).visibility = View.GONE
                            rate("c")// Ad failed to display
                        }
                    }
                    rewardedAd.show(this@ListActivity, adCallback)
                } else {
                    // Requests a fresh ad for a later tap and still unlocks the content, so the
                    // user is never blocked on an unready ad.
                    rewardedAd = createAndLoadRewardedAd()
                    rate("c")
                    findViewById<LinearLayout>(R.id.Install2).visibility = View.VISIBLE
                    findViewById<Button>(R.id.Watch).visibility = View.GONE
                }
            }
        }

        /**
         * The text argument is not read. Any value other than "SNACK", including the default "NON"
         * or "DONE", makes this a no-op.
         */
        fun rate(text: String) {
            val sharedPref = getSharedPreferences("STATUSSNACK", Context.MODE_PRIVATE)
            val SNACK = sharedPref.getString("SNACK", "NON")
            if (SNACK == "SNACK") {
                // "DONE" is written before the dialog is built, so repeated calls in a row cannot
                // open a second dialog, and MainActivity stops fetching the flag.
                with(sharedPref.edit()) {
                    putString("SNACK", "DONE")
                    apply()
                }
                val mDialogView = LayoutInflater.from(this).inflate(R.layout.cutom_dialog, null)
                //AlertDialogBuilder
                val mBuilder = AlertDialog.Builder(this)
                    .setView(mDialogView)
                //Message Box Content
                val message = mDialogView.findViewById<TextView>(R.id.message_box_content)
                message.text =
                    "We provide a free service to get the official Xender & Shareit applications , because the official applications are not available in all countries."

                //Show Alert Dialog
                val mAlertDialog = mBuilder.show()
                val closeBtn = mDialogView.findViewById<ImageView>(R.id.closeBtn)
                closeBtn.setOnClickListener { mAlertDialog.dismiss() }
                val submit = mDialogView.findViewById<Button>(R.id.submitbtn)
                submit.setOnClickListener {
                    // The rating is read at submit time, not when the dialog opens, so it reflects
                    // the user's final choice.
                    ratingBar = mDialogView.findViewById(R.id.Rateing)
                    rateNum = ratingBar.rating.toInt()
                    // rating.toInt() truncates, so 3.5 stars becomes 3 and gets the thank-you
                    // toast; only 4 or 5 stars open the store.
                    if (rateNum > 3) {
                        // The market URI uses this app's own packageName, so it points to this
                        // app's store listing.
                        val rate = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                        mAlertDialog.dismiss()
                        startActivity(rate)
                    } else {
                        mAlertDialog.dismiss()
                        Toast.makeText(this, "Thank you for your feedback", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        /**
         * Each OClickTip handler takes a View to match the signature android:onClick expects, and
         * starts its screen directly without an interstitial.
         */
        fun OClickTip1(view: View) {
            val intent = Intent(this, TextActivity::class.java)
            startActivity(intent)
        }

        fun OClickTip2(view: View) {
            val intent = Intent(this, Tips1Activity::class.java)
            startActivity(intent)
        }

        fun OClickTip3(view: View) {
            val intent = Intent(this, Tips3Activity::class.java)
            startActivity(intent)
        }

        fun OClickTip6(view: View) {
            val intent = Intent(this, PrivacyActivty::class.java)
            startActivity(intent)
        }

        /**
         * Shows a ready interstitial before starting [intent], otherwise starts it at once. The
         * listener is replaced on each call, so only the latest intent starts when the ad closes.
         * After closing, a new ad loads for the next call.
         */
        fun LoadAds(intent: Intent) {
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
