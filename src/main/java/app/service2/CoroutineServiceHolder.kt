package app.service2

import app.dispatch.AppDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import rgh.dj.b

class CoroutineServiceHolder(dispatchers: AppDispatchers) {
    private val dispatcher: CoroutineDispatcher
    private val scope: CoroutineScope

    init {
        // The scope and getDispatcher() both take their dispatcher from dispatchers.getDefault(),
        // so launched work and dispatched work share it.
        this.scope = CoroutineScope(b().plus(dispatchers.getDefault()))
        this.dispatcher = dispatchers.getDefault()
    }

    fun getDispatcher(): CoroutineDispatcher {
        return this.dispatcher
    }

    fun getScope(): CoroutineScope {
        return this.scope
    }
}
