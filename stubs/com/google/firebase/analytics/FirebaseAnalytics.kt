// Stand-in for Firebase Analytics: nothing is sent, each logged event is kept in a list.
package com.google.firebase.analytics

class FirebaseAnalytics internal constructor() {
    /** Every event logged, oldest first; for tests to read (or clear). */
    val events = mutableListOf<Event>()

    data class Event(val name: String, val params: Map<String, Any>)
}
