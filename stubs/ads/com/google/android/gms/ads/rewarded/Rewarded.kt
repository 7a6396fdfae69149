// Stand-in for the rewarded ads of the Google Mobile Ads SDK: only the members that the app calls.
// An ad fills a moment after it is asked for; a shown ad plays through and earns its reward.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.fill

class RewardItem

abstract class RewardedAdLoadCallback {
    open fun onRewardedAdLoaded() {}
    open fun onRewardedAdFailedToLoad(errorCode: Int) {}
}

abstract class RewardedAdCallback {
    open fun onRewardedAdOpened() {}
    open fun onRewardedAdClosed() {}
    abstract fun onUserEarnedReward(reward: RewardItem)
    open fun onRewardedAdFailedToShow(errorCode: Int) {}
}

class RewardedAd(context: Context, adUnitId: String) {
    private var loaded = false

    fun isLoaded() = loaded

    fun loadAd(request: AdRequest, callback: RewardedAdLoadCallback) = fill {
        loaded = true
        callback.onRewardedAdLoaded()
    }

    fun show(activity: Activity, callback: RewardedAdCallback) {
        loaded = false
        callback.onRewardedAdOpened()
        // Reward and close come at once, unlike the SDK, which waits for the user to watch and
        // dismiss it.
        callback.onUserEarnedReward(RewardItem())
        callback.onRewardedAdClosed()
    }
}
