/*
 * Each handler instance draws its own seed from one Random shared by all instances.
 */
package app.session

import app.handler.BaseHandler
import app.registry.Registry
import java.util.Random

open class SessionHandler(private val handlers: Registry) : BaseHandler() {
    val seed = random.nextLong()

    companion object {
        private val random = Random()
    }
}
