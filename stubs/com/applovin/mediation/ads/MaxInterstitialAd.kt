// Stand-in for the AppLovin MAX interstitial ad: every load succeeds, and a shown ad is displayed,
// paid (0.0) and closed at once.
package com.applovin.mediation.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener

class MaxInterstitialAd(adUnitId: String, activity: Activity) {
    private val ad = MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL)
    private val mainThread = Handler(Looper.getMainLooper())
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null

    /** True from a load's callback until the ad is shown. */
    var isReady = false
        private set

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener) {
        revenueListener = listener
    }

    /**
     * Never fails here, unlike MAX, which can call onAdLoadFailed.
     */
    fun loadAd() {
        mainThread.post {
            isReady = true
            listener?.onAdLoaded(ad)
        }
    }

    /** Does nothing unless ready; the ad is used up at once, its callbacks come on the main thread. */
    fun showAd() {
        if (!isReady) return
        isReady = false
        mainThread.post {
            listener?.onAdDisplayed(ad)
            revenueListener?.onAdRevenuePaid(ad)
            listener?.onAdHidden(ad)
        }
    }
}
