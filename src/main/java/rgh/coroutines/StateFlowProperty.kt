/*
 * Backs a delegated property with a MutableStateFlow: reads return its current value, and getFlow
 * exposes the same flow for collectors.
 */
package rgh.coroutines

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow

class StateFlowProperty<T>(initialValue: T) : ReadWriteProperty<Any?, T> {
    private val flow: MutableStateFlow<T> = MutableStateFlow(initialValue)

    fun getFlow(): MutableStateFlow<T> {
        return flow
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return flow.value
    }

    /**
     * An equal value emits nothing, since StateFlow skips unchanged values.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        flow.value = value
    }
}
