package app.store

import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Holds at most one value per class (a token of each type). [observe] emits each value stored and
 * null when the values are cleared.
 */
class TypedStore<T : Any>(private val scope: CoroutineScope) {

    private val values = LinkedHashMap<KClass<out T>, T>()

    private val changes = MutableSharedFlow<T?>(replay = 1, extraBufferCapacity = 16)

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    operator fun <V : T> get(klass: KClass<out V>): V? = values[klass] as V?

    @Synchronized
    fun values(): Collection<T> = values.values.toList()

    /** Stores the given values over those of the same classes. */
    fun update(newValues: List<T>) {
        synchronized(this) { newValues.forEach { values[it::class] = it } }
        newValues.forEach { emit(it) }
    }

    /** Replaces everything stored with the given values. */
    fun replaceAll(newValues: List<T>) {
        synchronized(this) { values.clear() }
        emit(null)
        update(newValues)
    }

    @Suppress("UNCHECKED_CAST")
    fun <V : T> remove(klass: KClass<out V>): V? = synchronized(this) { values.remove(klass) as V? }

    fun clear() {
        synchronized(this) { values.clear() }
        emit(null)
    }

    fun observe(): Flow<T?> = changes

    private fun emit(value: T?) {
        if (!changes.tryEmit(value)) scope.launch { changes.emit(value) }
    }
}
