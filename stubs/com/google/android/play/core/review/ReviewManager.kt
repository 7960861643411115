// Stand-in for Play in-app review: there is no review service here, so asking for the review flow
// fails.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task

object ReviewManagerFactory {
    fun create(context: Context) = ReviewManager()
}

class ReviewManager internal constructor() {
    fun requestReviewFlow() = Task<ReviewInfo>(null, IllegalStateException("No review service in the stand-in"))

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) = Task<Void>(null, null)
}

class ReviewInfo internal constructor()
