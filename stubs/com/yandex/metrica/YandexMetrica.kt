// Stand-in for the legacy Yandex Metrica SDK's ad revenue report: nothing is sent, each revenue is
// kept in a list.
package com.yandex.metrica

import java.util.Currency

object YandexMetrica {
    /** Every ad revenue reported, oldest first; for tests to read (or clear). */
    val adRevenues = mutableListOf<AdRevenue>()

    fun reportAdRevenue(adRevenue: AdRevenue) {
        adRevenues += adRevenue
    }
}

class AdRevenue private constructor(
    val adRevenue: Double,
    val currency: Currency,
    val adNetwork: String?,
    val adPlacementId: String?,
    val adPlacementName: String?,
    val adType: AdType?,
    val adUnitId: String?,
    val precision: String?,
) {
    class Builder internal constructor(private val adRevenue: Double, private val currency: Currency) {
        private var adNetwork: String? = null
        private var adPlacementId: String? = null
        private var adPlacementName: String? = null
        private var adType: AdType? = null
        private var adUnitId: String? = null
        private var precision: String? = null

        fun withAdNetwork(adNetwork: String?) = apply { this.adNetwork = adNetwork }
        fun withAdPlacementId(adPlacementId: String?) = apply { this.adPlacementId = adPlacementId }
        fun withAdPlacementName(adPlacementName: String?) = apply { this.adPlacementName = adPlacementName }
        fun withAdType(adType: AdType?) = apply { this.adType = adType }
        fun withAdUnitId(adUnitId: String?) = apply { this.adUnitId = adUnitId }
        fun withPrecision(precision: String?) = apply { this.precision = precision }

        fun build() = AdRevenue(adRevenue, currency, adNetwork, adPlacementId, adPlacementName, adType, adUnitId, precision)
    }

    companion object {
        fun newBuilder(adRevenue: Double, currency: Currency) = Builder(adRevenue, currency)
    }
}

/**
 * This enum has only the interstitial type, while the Metrica SDK's AdType also lists banner,
 * rewarded, native and other kinds.
 */
enum class AdType {
    INTERSTITIAL,
}
