// Stand-in for the Firebase Analytics Kotlin extensions: one shared FirebaseAnalytics, events built
// with param(...).
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val shared = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = shared

fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    events += FirebaseAnalytics.Event(name, ParametersBuilder().apply(block).params)
}

/**
 * This builder takes only String and Double values, while Firebase's builder also takes Long and
 * Bundle values.
 */
class ParametersBuilder internal constructor() {
    internal val params = linkedMapOf<String, Any>()

    fun param(key: String, value: String) {
        params[key] = value
    }

    fun param(key: String, value: Double) {
        params[key] = value
    }
}
