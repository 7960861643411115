// Stand-in for Google's User Messaging Platform (consent): consent is required until a form has
// been answered, for the life of the process; a form is always available, and showing it counts as
// the user answering.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    fun getConsentInformation(context: Context) = consentInformation

    fun loadConsentForm(
        context: Context,
        onSuccess: OnConsentFormLoadSuccessListener,
        onFailure: OnConsentFormLoadFailureListener,
    ) {
        // Never calls onFailure, unlike UMP, where loading a form can fail.
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentFormLoadSuccess(ConsentForm(consentInformation)) }
    }

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(error: FormError)
    }
}

class ConsentInformation internal constructor() {
    var consentStatus = ConsentStatus.REQUIRED
        internal set

    /**
     * Fixed at true here; in UMP this is false when no form is configured.
     */
    val isConsentFormAvailable = true

    /** Always succeeds, on the main thread. */
    fun requestConsentInfoUpdate(
        activity: Activity,
        parameters: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentInfoUpdateSuccess() }
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        /** No one is asked here, so the age tag changes nothing. */
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = this

        fun build() = ConsentRequestParameters()
    }
}

class ConsentForm internal constructor(private val information: ConsentInformation) {
    /** Shows the form, which the user dismisses at once having answered it. */
    fun show(activity: Activity, onDismissed: OnConsentFormDismissedListener) {
        shownCount++
        Handler(Looper.getMainLooper()).post {
            information.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
            onDismissed.onConsentFormDismissed(null)
        }
    }

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }

    companion object {
        /** How many times any consent form was shown; for tests to read (or reset). */
        var shownCount = 0
    }
}

class FormError internal constructor()
