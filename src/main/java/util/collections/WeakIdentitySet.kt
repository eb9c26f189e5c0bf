/*
 * Holds values in m1 wrappers beside a parallel array of their c.c hashes, and matches entries by
 * === on get(). add binary-searches, returns false for an instance already present, and otherwise
 * shifts the tail right, doubling both arrays when full, to insert at the reported point.
 */
package util.collections

import rgh.p0.c
import rgh.p0.m1

// Entries are kept sorted by identity hash so lookups can use binary search.
class WeakIdentitySet<T : Any> {
    var hashes = IntArray(16)
        private set
    var entries = arrayOfNulls<m1<T>>(16)
        private set

    var size = 0

    /**
     * Returns the slot of value, or -(insertion point + 1) when it is absent; e.g. hashes [3, 7,
     * 9] searched for 8 ends with low 2 and returns -3.
     */
    private fun search(value: T, hash: Int): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val hashAtMid = hashes[mid]
            when {
                hashAtMid < hash -> low = mid + 1
                hashAtMid > hash -> high = mid - 1
                else -> {
                    val midVal = entries[mid]
                    if (value === midVal?.get()) {
                        return mid
                    } else {
                        return searchCollisions(mid, value, hash)
                    }
                }
            }
        }
        return -(low + 1)
    }

    // Scans the neighbours that share the same hash for the exact instance.
    private fun searchCollisions(midIndex: Int, value: T, valueHash: Int): Int {
        var plusOffset = midIndex + 1
        while (plusOffset < size && hashes[plusOffset] == valueHash) {
            val midVal = entries[plusOffset]
            if (midVal?.get() === value) {
                return plusOffset
            }
            plusOffset++
        }

        var minusOffset = midIndex - 1
        while (minusOffset >= 0 && hashes[minusOffset] == valueHash) {
            val midVal = entries[minusOffset]
            if (midVal?.get() === value) {
                return minusOffset
            }
            minusOffset--
        }
        // No neighbour matched, so the insertion point is just past the run of equal hashes found
        // by the upward scan.
        return -(plusOffset + 1)
    }

    fun add(value: T): Boolean {
        var index = -1
        val s = size
        val hash = c.c(value)
        // With size 0 the search is skipped and index stays -1, which maps to insertionIndex 0.
        if (s > 0) {
            index = search(value, hash)
            if (index >= 0) {
                return false
            }
        }

        val insertionIndex = -(index + 1)

        // When full, the copies leave a gap at insertionIndex; e.g. size 16 inserting at 5 moves
        // slots 5..15 to 6..16 and keeps 0..4, in arrays of 32.
        if (s == entries.size) {
            val n = s * 2
            val newEntries = arrayOfNulls<m1<T>>(n)
            val newHashes = IntArray(n)
            entries.copyInto(newEntries, insertionIndex + 1, insertionIndex, s)
            entries.copyInto(newEntries, 0, 0, insertionIndex)

            hashes.copyInto(newHashes, insertionIndex + 1, insertionIndex, s)
            hashes.copyInto(newHashes, 0, 0, insertionIndex)

            this.entries = newEntries
            this.hashes = newHashes
        } else {
            entries.copyInto(entries, insertionIndex + 1, insertionIndex, s)
            hashes.copyInto(hashes, insertionIndex + 1, insertionIndex, s)
        }

        entries[insertionIndex] = m1(value)
        hashes[insertionIndex] = hash
        size++
        return true
    }
}
