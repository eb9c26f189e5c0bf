/*
 * Holds the two fractions that place a scrolled item, with value equality so two configurations
 * with the same numbers compare equal.
 */
package rgh.scrolling

class PivotFractions(
    val parentFraction: Float = 0.3f,
    val childFraction: Float = 0.0f,
) {
    /**
     * Combines both fractions so that instances which are equal by equals also share a hash.
     */
    override fun hashCode(): Int {
        var result = parentFraction.hashCode()
        result = 31 * result + childFraction.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PivotFractions) return false

        if (parentFraction != other.parentFraction) return false
        if (childFraction != other.childFraction) return false

        return true
    }
}
