/*
 * Base delegate whose setter asks beforeChange for permission, stores the new value only if it
 * returns true, then calls afterChange with old and new values; subclasses override either hook.
 */
package app.delegate

import kotlin.reflect.KProperty

public abstract class ObservableProperty<V> constructor(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value = initialValue

    protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true
    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V): Unit {}

    public override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A veto leaves the stored value unchanged and skips afterChange.
        if (!this.beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        this.afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
