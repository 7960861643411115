// Stand-in for the AppLovin MAX SDK core (AppLovinSdk, its settings, consent flag): no ad network
// here, initialisation always succeeds.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppLovinSdk private constructor() {
    val settings = AppLovinSdkSettings()

    /** The stand-in has one provider, so the choice changes nothing. */
    fun setMediationProvider(provider: String) {}

    /** Calls back on the main thread with a configuration. */
    fun initializeSdk(listener: SdkInitializationListener) {
        Handler(Looper.getMainLooper()).post { listener.onSdkInitialized(AppLovinSdkConfiguration()) }
    }

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    companion object {
        private val instance = AppLovinSdk()

        fun getInstance(context: Context) = instance
    }
}

class AppLovinSdkSettings internal constructor() {
    /** Stand-in ads make no sound, so muting changes nothing. */
    fun setMuted(muted: Boolean) {}
}

class AppLovinSdkConfiguration internal constructor()

object AppLovinPrivacySettings {
    /** The last value given to [setHasUserConsent], null before any; for tests to read (or reset). */
    var hasUserConsent: Boolean? = null
        internal set

    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) {
        this.hasUserConsent = hasUserConsent
    }
}
