// Stand-in for Google Play services' Task: an already finished task whose listeners are called on
// the main thread.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task<T> internal constructor(private val value: T?, private val exception: Exception?) {
    private val mainThread = Handler(Looper.getMainLooper())

    val isSuccessful get() = exception == null

    /** The value of a successful task; throws for a failed one. */
    @Suppress("UNCHECKED_CAST")
    val result: T
        get() = if (exception == null) value as T else throw IllegalStateException(exception)

    fun addOnCompleteListener(listener: OnCompleteListener<T>) = apply {
        mainThread.post { listener.onComplete(this) }
    }

    fun addOnFailureListener(listener: OnFailureListener) = apply {
        exception?.let { mainThread.post { listener.onFailure(it) } }
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}
