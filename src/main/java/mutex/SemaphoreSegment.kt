/*
 * Extends B with an atomic slot array of segmentSize entries, and n reports that same size so both
 * agree.
 */
package mutex

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext
import rgh.ij.B

internal class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) : B<SemaphoreSegment>(id, prev, pointers) {
    val slots = AtomicReferenceArray<Any?>(segmentSize)

    override fun n(): Int = segmentSize

    /**
     * Overwrites the slot at index with cancelledMarker, then calls p.
     */
    override fun o(index: Int, cause: Throwable?, context: CoroutineContext) {
        slots.set(index, cancelledMarker)
        p()
    }
    override fun toString(): String = "SemaphoreSegment[id=$d, hashCode=${hashCode()}]"
}
