/*
 * Factory for delegates that throw when read before being assigned.
 */
package app.delegate

public object Delegates {
    public fun <T : Any> notNull(): ReadWriteProperty<Any?, T> = NotNullVar()
}
