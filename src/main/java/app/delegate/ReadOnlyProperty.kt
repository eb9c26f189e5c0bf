/*
 * Contract whose operator getValue lets an object serve as a val delegate.
 */
package app.delegate

import kotlin.reflect.KProperty

public interface ReadOnlyProperty<in T, out V> {
    public operator fun getValue(thisRef: T, property: KProperty<*>): V
}
