/*
 * Helpers that turn Cast callback interfaces into single lambdas. One runs a lambda on the next
 * RemoteMediaClient status update and then removes its own callback. The other builds a
 * SessionManagerListener that passes both newly started and resumed sessions to one callback and
 * ignores every other session event.
 */
package com.pelveria.msggo.chromecast

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/** Runs [cb] once on the next status update, then unregisters itself. */
inline fun RemoteMediaClient.onStatusUpdated(crossinline cb: () -> Unit) {
    registerCallback(object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            cb()
            // Unregistering right after cb means later status updates do not call it again; each
            // call of onStatusUpdated registers a fresh one-shot callback.
            unregisterCallback(this)
        }
    })
}

fun onSessionStarted(cb: (CastSession) -> Unit): SessionManagerListener<CastSession> {
    return object : SessionManagerListener<CastSession> {
        /**
         * Ending, failing, suspending and transitional events do nothing, so cb hears only about
         * sessions that are usable.
         */
        override fun onSessionEnded(
            p0: CastSession,
            p1: Int
        ) {
        }

        override fun onSessionEnding(p0: CastSession) {
        }

        override fun onSessionResumeFailed(
            p0: CastSession,
            p1: Int
        ) {
        }

        override fun onSessionResumed(
            session: CastSession,
            p1: Boolean
        ) {
            // A resumed session reaches cb just like a started one, so the caller handles both the
            // same way.
            cb(session)
        }

        override fun onSessionResuming(
            p0: CastSession,
            p1: String
        ) {
        }

        override fun onSessionStartFailed(
            p0: CastSession,
            p1: Int
        ) {
        }

        override fun onSessionStarted(
            session: CastSession,
            p1: String
        ) {
            cb(session)
        }

        override fun onSessionStarting(p0: CastSession) {
        }

        override fun onSessionSuspended(
            p0: CastSession,
            p1: Int
        ) {
        }
    }
}
