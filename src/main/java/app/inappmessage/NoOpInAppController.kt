/*
 * PausableService whose setPaused does nothing; it only carries the service holder.
 */
package app.inappmessage

import app.service2.CoroutineServiceHolder

class NoOpInAppController(override val serviceProperties: CoroutineServiceHolder) : PausableService {
    override fun setPaused(paused: Boolean) {}
}
