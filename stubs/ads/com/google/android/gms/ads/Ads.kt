// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the app
// calls. An ad fills a moment after it is asked for, and a shown ad plays through at once.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/** Runs [filled] on the main looper after the time that a network fill takes. */
internal fun fill(filled: () -> Unit) = Handler(Looper.getMainLooper()).postDelayed(filled, 500)

object MobileAds {
    fun initialize(context: Context, listener: () -> Unit = {}) = listener()
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

/** A banner: loadAd shows a plain placeholder. */
class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun loadAd(request: AdRequest) {
        text = "Test ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
    }
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener = AdListener()
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) = fill { isLoaded = true }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        // Closes at once on show, unlike the SDK, which calls onAdClosed only after the user
        // dismisses the full-screen ad.
        adListener.onAdClosed()
    }
}
