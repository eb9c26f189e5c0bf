/*
 * Exposes the keys of a LongSparseArray as a LongIterator, walking indices up from zero and
 * rechecking size on each hasNext.
 */
@file:JvmName("LongSparseKeys")

package rgh.sparse

import android.util.LongSparseArray

fun <T> keyIterator(array: LongSparseArray<T>): LongIterator {
    return object : LongIterator() {
        private var index = 0

        override fun nextLong() = array.keyAt(index++)
        override fun hasNext() = index < array.size()
    }
}
