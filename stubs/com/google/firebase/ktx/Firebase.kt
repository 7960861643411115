// Stand-in for the Firebase Kotlin entry point: the receiver of the service extensions.
package com.google.firebase.ktx

object Firebase
