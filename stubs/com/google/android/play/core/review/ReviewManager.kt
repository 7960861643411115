// Stand-in for Play in-app review: the request is granted, and the launched flow completes at once
// with no UI.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task

object ReviewManagerFactory {
    fun create(context: Context) = ReviewManager()
}

class ReviewManager internal constructor() {
    fun requestReviewFlow() = Task(ReviewInfo(), null)

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) = Task<Void>(null, null)
}

class ReviewInfo internal constructor()
