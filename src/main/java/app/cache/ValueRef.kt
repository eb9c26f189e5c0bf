package app.cache

import rgh.vg.ValueHashes
import rgh.wg.MockFactory
import rgh.wg.Ref

// Ref that compares its value by identity. Types that hash directly use their own
// hashCode, all others are hashed through ValueHashes.
class ValueRef(override val value: Any) : Ref {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matches any Ref, not only ValueRef, when both hold the same object.
        if (other !is Ref) return false
        return value === other.value
    }

    /**
     * Equal refs hold the same object, so either hash keeps equals and hashCode consistent.
     */
    override fun hashCode(): Int =
        if (MockFactory.hashesDirectly(value::class)) value.hashCode() else ValueHashes.hashOf(value)

    override fun toString(): String =
        "Ref(${value::class.simpleName}@${MockFactory.addressOf(value)})"
}
