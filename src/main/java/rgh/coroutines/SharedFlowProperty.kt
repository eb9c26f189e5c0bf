package rgh.coroutines

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SharedFlowProperty<T>(
    coroutineDispatcher: CoroutineDispatcher,
    coroutineScope: CoroutineScope,
    initialValue: T,
    replay: Int,
    extraBufferCapacity: Int,
    onBufferOverflow: BufferOverflow
) : ReadWriteProperty<Any?, T> {
    // One emission at a time, in the order of the sets (a single-threaded dispatcher stays itself).
    private val dispatcher: CoroutineDispatcher = coroutineDispatcher.limitedParallelism(1)
    private val scope: CoroutineScope = coroutineScope
    private val flow: MutableSharedFlow<T> = MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow)

    private var value: T = initialValue

    /**
     * With replay > 0, the initial value stays in the replay cache for later collectors. With
     * replay 0 and no subscribers, it is dropped.
     */
    init {
        flow.tryEmit(initialValue)
    }

    fun getFlow(): MutableSharedFlow<T> {
        return flow
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
    }

    /**
     * The stored value changes at once. The emission runs in a launched coroutine, so collectors
     * see it later.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        scope.launch(dispatcher) {
            flow.emit(newValue)
        }
        this.value = newValue
    }
}
