package app.service2

import app.dispatch.AppDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class CoroutineServiceHolder(dispatchers: AppDispatchers) {
    private val dispatcher: CoroutineDispatcher
    private val scope: CoroutineScope

    init {
        // The scope and getDispatcher() both take their dispatcher from dispatchers.default,
        // so launched work and dispatched work share it.
        this.scope = CoroutineScope(SupervisorJob().plus(dispatchers.default))
        this.dispatcher = dispatchers.default
    }

    fun getDispatcher(): CoroutineDispatcher {
        return this.dispatcher
    }

    fun getScope(): CoroutineScope {
        return this.scope
    }
}
