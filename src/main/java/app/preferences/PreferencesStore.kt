/*
 * Implements UserPreferences by delegating each stored field to a context-backed string, long or
 * boolean accessor with a default and one shared error callback. Outside debug and test builds,
 * errors go to the Crashlytics log with their stack trace; in those builds the callback only
 * computes a class description and discards it. The unique id is created once and then kept in
 * storage, while the session id is a fresh random UUID held in memory for each instance.
 */
package app.preferences

import android.content.Context
import app.debug.isDebugBuild as isDebug
import app.debug.isTestBuild as isDebugCheck
import rgh.context.ErrorReporter
import app.service2.CoroutineServiceHolder
import app.storage.boolean
import app.storage.long
import app.storage.string
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import java.util.UUID

class PreferencesStore(
        context: Context,
        override val serviceProperties: CoroutineServiceHolder
) : UserPreferences {

    private val onError: (Exception) -> Unit = { exception ->
        if (!isDebug() && !isDebugCheck()) {
            // This adds a log line, not a recorded non-fatal exception, so it appears only
            // alongside a later crash report.
            Firebase.crashlytics.log(
                    "[error][${ErrorReporter.describeClass(this)}] Preferences error.\n${exception.stackTraceToString()}"
            )
        } else {
            // The description is computed and dropped, so nothing is reported in debug or test
            // builds.
            ErrorReporter.describeClass(this)
        }
    }

    /**
     * Settable only inside the class so init can fill it, while the interface exposes it
     * read-only.
     */
    override var uniqueId: String by context.string(defaultValue = "", onError = onError)
        private set

    override val displayLanguage: String by context.string(defaultValue = "", onError = onError)

    override val contentLanguage: String by context.string(defaultValue = "", onError = onError)

    override val audioLanguage: String by context.string(defaultValue = "", onError = onError)

    override val subtitlesLanguage: String by context.string(defaultValue = "", onError = onError)

    override var accessToken: String by context.string(defaultValue = "", onError = onError)

    override var refreshToken: String by context.string(defaultValue = "", onError = onError)

    override var ovatToken: String by context.string(defaultValue = "", onError = onError)

    override var tvodToken: String by context.string(defaultValue = "", onError = onError)

    override var adobeAccessToken: String by context.string(defaultValue = "", onError = onError)

    /**
     * Both expiration fields read -1 when nothing has been stored.
     */
    override var adobeAuthorizationExpirationInMs: Long by context.long(defaultValue = -1L, onError = onError)

    override var adobeTokensAuthzExpirationInMs: Long by context.long(defaultValue = -1L, onError = onError)

    override var email: String by context.string(defaultValue = "", onError = onError)

    override var isShowCaptions: Boolean by context.boolean(defaultValue = false, onError = onError)

    override var accountRole: String by context.string(defaultValue = "", onError = onError)

    /**
     * Not stored in preferences: each PreferencesStore instance draws a new UUID.
     */
    override var sessionId: String = UUID.randomUUID().toString()
        private set

    override var debugLocation: String by context.string(defaultValue = "", onError = onError)

    init {
        // The unique id is generated once and kept in the preferences afterwards
        if (uniqueId.isBlank()) {
            // Assigning through the delegate stores the id, so later instances read it back and
            // skip this branch.
            uniqueId = UUID.randomUUID().toString()
        }
    }
}
