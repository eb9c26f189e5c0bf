package app.service2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Implementers supply only getServiceProperties; dispatcher and scope default to its values.
 */
interface ServiceContext {
    fun getServiceDispatcher(): CoroutineDispatcher = getServiceProperties().getDispatcher()
    fun getServiceProperties(): CoroutineServiceHolder
    fun getServiceScope(): CoroutineScope = getServiceProperties().getScope()
}
