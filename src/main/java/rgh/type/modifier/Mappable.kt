/*
 * Holds Value-typed data tagged with filters, either as one entry or many, and can transform the
 * data while each filter stays attached.
 */
package rgh.type.modifier

import rgh.filter.Filter
import rgh.value.Value

sealed class Mappable<Type : Value> {
    abstract fun accepts(filter: Filter): Boolean

    /**
     * Keeps the same shape, applying transform to the value of each entry.
     */
    fun <Other : Value> map(transform: (Type) -> Other): Mappable<Other> {
        return when (this) {
            is Single -> Single(this.filter, transform(value))
            is Multiple -> Multiple(entries.map { (filter, value) -> filter to transform(value) })
        }
    }
}
