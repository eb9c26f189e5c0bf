package rgh.semantics

/**
 * Receives the values that are set through a [SemanticsPropertyKey].
 */
interface SemanticsPropertyReceiver {
    /**
     * SemanticsPropertyKey.setValue calls this for every delegated property assignment.
     */
    fun <T> set(key: SemanticsPropertyKey<T>, value: T)
}
