// Stand-in for the AppLovin MAX ad types (ad, format, error, listeners): an ad here earns nothing.
package com.applovin.mediation

class MaxAd(val adUnitId: String, val format: MaxAdFormat) {
    /**
     * Always 0.0, unlike MAX, which reports real ad revenue.
     */
    val revenue = 0.0
    val revenuePrecision = "exact"
    val networkName = "stand-in"
    val networkPlacement = "stand-in"
    val placement = ""
}

enum class MaxAdFormat(val label: String) {
    INTERSTITIAL("INTER")
}

class MaxError

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}
