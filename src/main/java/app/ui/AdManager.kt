/*
 * Runs the ad and consent start-up: building it on a MainActivity requests consent info on the UI
 * thread, then either loads the consent form or goes straight to initializeSdk. Every consent
 * outcome (error, form not required, form failing to load, form dismissed) ends in initializeSdk.
 * When the SDK initialisation listener fires, it builds the interstitial, wires
 * InterstitialListener and the revenue callback, and starts the first load. After that, the
 * listener drives reloads and retry backoff, and each paid impression is reported to AppMetrica
 * and Firebase Analytics. Callers use ensureAdLoaded, isAdReady and showInterstitial, all of which
 * do nothing or return false until the interstitial exists.
 */
package app.ui

import android.content.Context
import android.os.Handler
import app.graphics.GameEngine
import com.andreyrebrik.klondike.MainActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.yandex.metrica.AdRevenue
import com.yandex.metrica.AdType
import com.yandex.metrica.YandexMetrica
import java.util.Currency
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

/**
 * context must be a MainActivity, because init and several methods cast it and any other Context
 * throws ClassCastException.
 */
class AdManager(val context: Context) {

    /**
     * Kept as Double so it feeds pow directly. It is reset on every successful load and raised by
     * one on each failure.
     */
    private var retryCount: Double = 0.0
    /**
     * Set before the update request so the later callbacks can read consentStatus from it.
     */
    var consentInfo: ConsentInformation? = null
        private set
    var consentForm: ConsentForm? = null
    /**
     * Stays null until onSdkInitialized runs, so earlier load or show calls fall through the safe
     * calls.
     */
    private var interstitialAd: MaxInterstitialAd? = null


    init {
        (context as MainActivity).runOnUiThread {
            requestConsentInfo()
        }
    }

    private fun loadInterstitial() {
        interstitialAd?.loadAd()
    }


    private fun requestConsentInfo() {
        val activity = context as MainActivity
        val request = ConsentRequestParameters.Builder().apply {
            setTagForUnderAgeOfConsent(false)
        }.build()

        val info = UserMessagingPlatform.getConsentInformation(context)
        consentInfo = info


        // Exactly one of these callbacks runs, and both paths lead on to initializeSdk, directly
        // or through the form.
        info.requestConsentInfoUpdate(
            activity,
            request,
            { onConsentInfoUpdated(info) },
            { err -> onConsentInfoError(err) }
        )
    }

    private fun onConsentInfoUpdated(info: ConsentInformation) {
        // When a form is available, its load callbacks decide when initialisation happens instead
        // of this branch.
        if (info.isConsentFormAvailable ) {
            loadConsentForm()
        } else {
            initializeSdk()
        }
    }

    private fun onConsentInfoError(err: FormError?) {

        // Ошибка запроса консента — всё равно продолжаем инициализацию SDK.
        initializeSdk()
    }

    private fun loadConsentForm() {
        val activity = context as MainActivity
        UserMessagingPlatform.loadConsentForm(
            context,
            { form -> onConsentFormLoaded(activity, form) },
            { err -> onConsentFormLoadError(err) }
        )
    }

    private fun onConsentFormLoaded(activity: MainActivity, form: ConsentForm) {

        consentForm = form
        // Показать форму только если требуется
        if (consentInfo?.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {

            form.show(activity) { err ->
                onConsentFormDismissed(err)
            }
        } else {
            // Иначе — продолжаем
            initializeSdk()
        }
    }

    private fun onConsentFormLoadError(err: FormError) {

        // Форма не загрузилась — продолжаем инициализацию без UI
        initializeSdk()
    }

    fun onConsentFormDismissed(err: FormError?) {
        val consentStatus = consentInfo?.consentStatus

        // Передаем результат консента через AppLovin Privacy Settings
        val hasConsent = consentStatus == ConsentInformation.ConsentStatus.OBTAINED
        // Any status other than OBTAINED, including NOT_REQUIRED, UNKNOWN or a null consentInfo,
        // is passed as no consent.
        AppLovinPrivacySettings.setHasUserConsent(hasConsent, context)

        // After dismissal the SDK is initialised and the form loaded again; if consent is still
        // REQUIRED it is shown again, and each dismissal calls initializeSdk once more.
        initializeSdk() // старт SDK после консента

        // Загружаем форму заново
        loadConsentForm()
    }

    private fun initializeSdk() {
        val activity = context as MainActivity
        // MAX как медиатор
        AppLovinSdk.getInstance(context).setMediationProvider("max")
        AppLovinSdk.getInstance(context).settings.setMuted(true)
        // When this listener fires, onSdkInitialized builds a fresh interstitial and replaces any
        // earlier one.
        AppLovinSdk.getInstance(context).initializeSdk(AppLovinSdk.SdkInitializationListener { configuration: AppLovinSdkConfiguration? ->
            onSdkInitialized(activity, configuration)
        })
    }

    private fun onSdkInitialized(activity: MainActivity, configuration: AppLovinSdkConfiguration?) {
        val ad = MaxInterstitialAd("YOUR_AD_UNIT_ID", activity).apply {
            // The listener holds this manager so it can update retryCount and trigger reloads.
            setListener(InterstitialListener(this@AdManager))
            setRevenueListener { ad ->
                onAdRevenuePaid(ad)
            }
        }
        interstitialAd = ad
        // This is only the first load; later loads come from InterstitialListener and
        // ensureAdLoaded.
        reloadAd()
    }


    private fun onAdRevenuePaid(ad: MaxAd) {
        // Ad revenue in USD
        val revenue = ad.revenue

        val networkName = ad.networkName // Display name of the network that showed the ad
        val adUnitIdentifier = ad.adUnitId // The MAX Ad Unit ID
        val placement = ad.placement // The placement this ad's postback was tied to

        // Revenue of -1 or below is skipped, while zero and any positive value are reported to
        // both services.
        if (revenue > -1) {
            YandexMetrica.reportAdRevenue(
                AdRevenue.newBuilder(revenue, Currency.getInstance("USD"))
                    .withAdNetwork(networkName)
                    .withAdPlacementId(ad.networkPlacement)
                    .withAdPlacementName(placement)
                    .withAdType(AdType.INTERSTITIAL)
                    .withAdUnitId(adUnitIdentifier)
                    .withPrecision(ad.revenuePrecision)
                    .build()
            )
            // Mirrors the same impression as an ad_impression event, with the USD revenue as its
            // value.
            Firebase.analytics.logEvent("ad_impression") {
                param("ad_platform", "appLovin")
                param("ad_unit_name", ad.adUnitId)
                param("ad_format", ad.format.label)
                param("ad_source", ad.networkName)
                param("value", ad.revenue)
                param("currency", "USD")
            }
        }
    }

    /**
     * Before the interstitial exists, isAdReady is false and reloadAd does nothing because of the
     * safe call.
     */
    fun ensureAdLoaded() {
        if (!isAdReady()) {
            reloadAd()
        }
    }

    fun showInterstitial(): Boolean {
        // Returns true as soon as showAd is requested and does not wait for display; a null or
        // unready ad gives false.
        interstitialAd?.takeIf { it.isReady }?.let {
            interstitialAd?.showAd()
            return true
        }
        return false
    }

    fun isAdReady(): Boolean {
        val ad = interstitialAd
        return ad != null && ad.isReady
    }

    private fun reloadAd() {
        loadInterstitial()
    }

    // Exponential backoff: 2^min(6, retryCount) seconds
    private fun scheduleRetry() {
        // The no-argument Handler binds to the calling thread's Looper. Worked delays: retryCount
        // 1 gives 2 s, 4 gives 16 s, and 7 is capped by min to 6, giving 64 s.
        Handler().postDelayed({ reloadAd() }, TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryCount)).toLong()))
    }

    private class InterstitialListener(private val adManager: AdManager) : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            // Reset so the next failure starts again at a 2 s delay.
            adManager.retryCount = 0.0
        }

        override fun onAdDisplayed(ad: MaxAd) {}
        override fun onAdClicked(ad: MaxAd) {}
        override fun onAdHidden(ad: MaxAd) {
            // Holds the engine lock so the timestamp and the save do not interleave with game code
            // using the same storage.
            synchronized(GameEngine.instance.lock) {
                GameStorage.lastAdsTime = System.currentTimeMillis()
                GameStorage.saveToPreferences(adManager.context)
            }
            // Reloads right after closing so the next show can find a ready ad.
            adManager.reloadAd()
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // Incremented before scheduling, so the first failure waits 2^1 = 2 s.
            adManager.retryCount++
            adManager.scheduleRetry()
        }

        /**
         * A display failure reloads at once, without backoff, and leaves retryCount unchanged.
         */
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            adManager.reloadAd()
        }
    }
}
