/*
 * Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), not the real SDK: it keeps this
 * process's crash log (the last 200 lines) and the recorded non-fatal errors in memory and writes them to
 * the device log (tag "Crashlytics"); it sends nothing anywhere. Only the members the app calls.
 */
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.Firebase

class FirebaseCrashlytics private constructor() {
    private val logLines = ArrayDeque<String>()
    private val errors = ArrayList<Throwable>()

    /** Whether the app turned report collection on. */
    private var collectionEnabled = false

    fun log(message: String) {
        Log.d(TAG, message)
        synchronized(logLines) {
            logLines.addLast(message)
            if (logLines.size > MAX_LINES) logLines.removeFirst()
        }
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "Non-fatal error", throwable)
        synchronized(errors) { errors += throwable }
    }

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private const val TAG = "Crashlytics"
        private const val MAX_LINES = 200
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
