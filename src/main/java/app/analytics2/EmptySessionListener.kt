/*
 * Serves as a base for Cast session listeners. Subclasses supply only the callbacks not overridden
 * here, such as session started, ended, resumed and suspended.
 */
package app.analytics2

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

/** Provides no-op implementations of [SessionManagerListener] callbacks. */
abstract class EmptySessionListener : SessionManagerListener<CastSession> {
    override fun onSessionStarting(session: CastSession) { /* No-op. */ }

    /**
     * The error argument is the Cast framework's failure code. It is ignored, as in the
     * resume-failure callback below.
     */
    override fun onSessionStartFailed(
        session: CastSession,
        error: Int,
    ) { /* No-op. */ }

    override fun onSessionEnding(session: CastSession) { /* No-op. */ }

    override fun onSessionResuming(
        session: CastSession,
        sessionId: String,
    ) { /* No-op. */ }

    override fun onSessionResumeFailed(
        session: CastSession,
        error: Int,
    ) { /* No-op. */ }
}
