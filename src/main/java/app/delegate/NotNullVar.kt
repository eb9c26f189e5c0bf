/*
 * Stores a property's value in a nullable field, so a read before the first write throws
 * IllegalStateException naming the property.
 */
package app.delegate

import kotlin.reflect.KProperty

/**
 * The implementation of [notNull] delegate.
 */
internal class NotNullVar<T : Any>() : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    public override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Null marks the unset state, which is why T is bounded by Any.
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun toString(): String = "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
}
