/*
 * Implementers supply only serviceProperties; the dispatcher and scope are read from that holder
 * on every access.
 */
package app.service2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface ServiceContext {
    val serviceDispatcher: CoroutineDispatcher get() = serviceProperties.getDispatcher()
    val serviceProperties: CoroutineServiceHolder
    val serviceScope: CoroutineScope get() = serviceProperties.getScope()
}
