/*
 * Adds a crashlytics property on Firebase that returns the default FirebaseCrashlytics instance.
 */
package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.Firebase as c

val c.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
