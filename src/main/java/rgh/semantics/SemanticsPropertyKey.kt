/*
 * Names a semantics property and carries the policy that merges a parent's value with a child's.
 * It also works as a property delegate that writes values into a SemanticsPropertyReceiver.
 */
package rgh.semantics

import kotlin.reflect.KProperty

class SemanticsPropertyKey<T>(
    val name: String,
    private val mergePolicy: (T?, T) -> T? = { parentValue, childValue -> parentValue ?: childValue }
) {
    // Only the secondary constructors set this flag, and the primary constructor leaves it false.
    var isImportantForAccessibility: Boolean = false
        private set

    constructor(name: String, isImportantForAccessibility: Boolean) : this(name) {
        this.isImportantForAccessibility = isImportantForAccessibility
    }

    constructor(
        name: String,
        isImportantForAccessibility: Boolean,
        mergePolicy: (T?, T) -> T?
    ) : this(name, mergePolicy) {
        this.isImportantForAccessibility = isImportantForAccessibility
    }

    // Under the default policy, the parent's value is kept unless it is null, in which case the
    // child's value is used.
    fun merge(parentValue: T?, childValue: T): T? {
        return mergePolicy(parentValue, childValue)
    }

    // Lets `var x by key` inside a SemanticsPropertyReceiver store each assigned value under this
    // key.
    operator fun setValue(
        thisRef: SemanticsPropertyReceiver,
        property: KProperty<*>,
        value: T
    ) {
        thisRef.set(this, value)
    }

    override fun toString(): String {
        return "AccessibilityKey: $name"
    }
}
