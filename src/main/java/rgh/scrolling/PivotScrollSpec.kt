/*
 * Computes how far to scroll so that an item rests at a pivot in its container, and supplies a
 * fixed 125 ms animation for that scroll. Equality depends only on the constructor values.
 */
package rgh.scrolling

import kotlin.math.abs
import rgh.Z.i
import rgh.Z.j
import rgh.Z.v
import rgh.b0.d

internal class PivotScrollSpec(
    private val pivotOffsets: PivotFractions,
    private val userScrollEnabled: Boolean,
) : d {
    private val animationSpec: i<Float> =
        j.i(
            durationMillis = 125,
            easing = v(0.25f, 0.1f, 0.25f, 1f)
        )

    /**
     * With the defaults 0.3 and 0, a container of 1000 and an item of 200 at offset 500 give a
     * pivot of 300 and a result of 200. An item of 800 would pass the container's end (700 < 800),
     * so the result is 500 - 200 = 300 and the item ends flush with the container.
     */
    override fun a(
        offset: Float,
        itemSize: Float,
        containerSize: Float,
    ): Float {
        // With scrolling off, no offset is requested.
        if (!userScrollEnabled) return 0f
        val itemEnd = offset + itemSize
        val distance = abs(itemEnd - offset)
        val isItemVisible = distance <= containerSize
        val pivotOffset =
            pivotOffsets.parentFraction * containerSize -
                pivotOffsets.childFraction * distance

        // An item that fits is kept fully inside the container instead of overflowing at the pivot
        val shouldJump = isItemVisible && containerSize - pivotOffset < distance
        return offset - if (shouldJump) containerSize - distance else pivotOffset
    }

    /**
     * animationSpec is left out because it is the same for every instance.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PivotScrollSpec) return false
        return pivotOffsets == other.pivotOffsets && userScrollEnabled == other.userScrollEnabled
    }

    override fun b(): i<Float> = animationSpec

    override fun hashCode(): Int {
        return pivotOffsets.hashCode() * 31 + userScrollEnabled.hashCode()
    }
}
