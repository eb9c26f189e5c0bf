/*
 * Walks list both ways, with index one before the cursor. next, previous, add, remove and set
 * first compare list.f() to a saved count and throw ConcurrentModificationException on a mismatch;
 * the three mutators save it again after changing the list.
 */
package util.collections

import java.util.ConcurrentModificationException
import util.collections.t
import util.collections.u

internal class CheckedListIterator<T>(
    private val list: t<T>,
    offset: Int
) : MutableListIterator<T> {

    /**
     * offset is the cursor, so offset 0 gives index -1: hasPrevious is false and nextIndex is 0.
     */
    private var index = offset - 1
    private var expectedModCount = list.f()
    private var lastWasPrevious = false

    private fun checkModCount() {
        if (list.f() != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    override fun add(element: T) {
        checkModCount()
        list.add(index + 1, element)
        index++
        expectedModCount = list.f()
    }

    override fun hasNext(): Boolean = index < list.size - 1

    override fun hasPrevious(): Boolean = index >= 0

    override fun next(): T {
        checkModCount()
        val nextIndex = index + 1
        u.c(nextIndex, list.size)
        val element = list[nextIndex]
        index = nextIndex
        lastWasPrevious = false
        return element
    }

    override fun nextIndex(): Int = index + 1

    override fun previous(): T {
        checkModCount()
        u.c(index, list.size)
        val element = list[index]
        index--
        lastWasPrevious = true
        return element
    }

    override fun previousIndex(): Int = index

    override fun remove() {
        checkModCount()
        // After next, the last element is at index and index steps back; after previous, it sits
        // at index + 1 and index stays.
        list.removeAt(if (lastWasPrevious) index + 1 else index)
        if (!lastWasPrevious) --index
        expectedModCount = list.f()
    }

    override fun set(element: T) {
        checkModCount()
        list[if (lastWasPrevious) index + 1 else index] = element
        expectedModCount = list.f()
    }
}
