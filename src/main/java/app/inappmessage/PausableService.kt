/*
 * ServiceContext that callers can pause or resume through setPaused.
 */
package app.inappmessage

import app.service2.ServiceContext

interface PausableService : ServiceContext {
    fun setPaused(paused: Boolean)
}
