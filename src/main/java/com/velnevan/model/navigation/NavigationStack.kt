/*
 * Wraps a stack seeded with one value in a ScreenEvent whose payload can be taken once. Equality
 * and the hash look only at the top element, so two events of the same class match when their tops
 * are equal or both stacks are empty.
 */
package com.velnevan.model.navigation

import java.util.Stack

abstract class NavigationStack<T : Any>(initial: T) : ScreenEvent {
    private val stack = Stack<T>()

    init {
        stack.push(initial)
    }

    override fun argsAsString(): String {
        return super.argsAsString()
    }

    fun consumeIfAvailable(consume: (T) -> Unit) {
        if (this.isAvailable()) {
            // Popping the only element empties the stack, so later calls skip the callback.
            consume(stack.pop())
        }
    }

    fun isAvailable(): Boolean = !stack.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other == null)
            return false

        if (this::class != other::class)
            return false

        if (other !is NavigationStack<*>)
            return false

        if (this.stack.isEmpty() && other.stack.isEmpty())
            return true

        if (this.stack.isEmpty() || other.stack.isEmpty())
            return false

        return this.stack.peek() == other.stack.peek()
    }

    override fun hashCode(): Int {
        // An empty stack gives 0; otherwise the top's hash times 31, e.g. 2 gives 62.
        return 31 * if(stack.isEmpty()) 0 else stack.peek()?.hashCode() ?: 0
    }
}
