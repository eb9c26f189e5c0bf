/*
 * Holds immutable flags for a type's nullness, flexibility, rawness and star projection, plus
 * three optional nested TypeFlags that projectionFor chooses between by variance. The companion
 * supplies fixed instances, and several of them point their nested slots at DEFAULT or
 * DEFAULT_DEFINITELY_NOT_NULL. projectionFor falls back to the receiver when the chosen slot is
 * empty, while withDefinitelyNotNull makes an adjusted copy.
 */
package metadata.signature

import metadata.types.TypeVariance

/**
 * inProjection and invariantProjection default to outerType, so giving only a non-null outerType
 * makes projectionFor return it for every variance, since isFlexible then defaults to false.
 */
class TypeFlags(
    val nullable: Boolean = true,
    val definitelyNotNull: Boolean = true,
    val isFlexible: Boolean = false,
    val isRaw: Boolean = false,
    val typeParameter: Boolean = false,
    val outerType: TypeFlags? = null,
    val isStarProjection: Boolean = true,
    val inProjection: TypeFlags? = outerType,
    val invariantProjection: TypeFlags? = outerType,
    val isAllowedNull: Boolean = false
) {

    companion object Companion {
        /**
         * Every nested slot is null, so projectionFor on DEFAULT returns DEFAULT itself for any
         * variance.
         */
        @JvmField
        val DEFAULT: TypeFlags = TypeFlags(
            nullable = true,
            definitelyNotNull = true,
            isFlexible = false,
            isRaw = false,
            typeParameter = false,
            outerType = null,
            isStarProjection = true,
            inProjection = null,
            invariantProjection = null,
            isAllowedNull = false
        )

        /**
         * Differs from DEFAULT only in isAllowedNull being true.
         */
        @JvmField
        val DEFAULT_DEFINITELY_NOT_NULL: TypeFlags = TypeFlags(
            nullable = true,
            definitelyNotNull = true,
            isFlexible = false,
            isRaw = false,
            typeParameter = false,
            outerType = null,
            isStarProjection = true,
            inProjection = null,
            invariantProjection = null,
            isAllowedNull = true
        )

        @JvmField
        val DEFAULT_FLEXIBLE: TypeFlags = TypeFlags(
            nullable = true,
            definitelyNotNull = true,
            isFlexible = false,
            isRaw = false,
            typeParameter = false,
            outerType = null,
            isStarProjection = true,
            inProjection = null,
            invariantProjection = null,
            isAllowedNull = false
        )

        /**
         * Properties initialize in declaration order, so DEFAULT and DEFAULT_DEFINITELY_NOT_NULL
         * must be declared before the constants that point their nested slots at them.
         */
        @JvmField
        val DEFAULT_IN_PROJECTION: TypeFlags = TypeFlags(
            nullable = false,
            definitelyNotNull = false,
            isFlexible = false,
            isRaw = false,
            typeParameter = false,
            outerType = DEFAULT,
            isStarProjection = true,
            inProjection = DEFAULT,
            invariantProjection = DEFAULT,
            isAllowedNull = false
        )

        @JvmField
        val DEFAULT_IN_PROJECTION_NOT_NULL: TypeFlags = TypeFlags(
            nullable = false,
            definitelyNotNull = false,
            isFlexible = false,
            isRaw = false,
            typeParameter = false,
            outerType = DEFAULT_DEFINITELY_NOT_NULL,
            isStarProjection = true,
            inProjection = DEFAULT_DEFINITELY_NOT_NULL,
            invariantProjection = DEFAULT_DEFINITELY_NOT_NULL,
            isAllowedNull = true
        )

        @JvmField
        val DEFAULT_FLEXIBLE_IN_PROJECTION: TypeFlags = TypeFlags(
            nullable = false,
            definitelyNotNull = true,
            isFlexible = false,
            isRaw = false,
            typeParameter = false,
            outerType = DEFAULT,
            isStarProjection = true,
            inProjection = DEFAULT,
            invariantProjection = DEFAULT,
            isAllowedNull = false
        )

        @JvmField
        val DEFAULT_INVARIANT: TypeFlags = TypeFlags(
            nullable = true,
            definitelyNotNull = true,
            isFlexible = false,
            isRaw = true,
            typeParameter = false,
            outerType = DEFAULT,
            isStarProjection = true,
            inProjection = DEFAULT,
            invariantProjection = DEFAULT,
            isAllowedNull = false
        )

        @JvmField
        val DEFAULT_OUT_PROJECTION: TypeFlags = TypeFlags(
            nullable = true,
            definitelyNotNull = true,
            isFlexible = false,
            isRaw = true,
            typeParameter = false,
            outerType = DEFAULT,
            isStarProjection = false,
            inProjection = DEFAULT,
            invariantProjection = DEFAULT,
            isAllowedNull = false
        )

        /**
         * The only constant here with isFlexible true, so projectionFor with z true returns it
         * unchanged whatever the variance.
         */
        @JvmField
        val STAR_PROJECTION: TypeFlags = TypeFlags(
            nullable = false,
            definitelyNotNull = false,
            isFlexible = true,
            isRaw = false,
            typeParameter = false,
            outerType = DEFAULT,
            isStarProjection = true,
            inProjection = DEFAULT,
            invariantProjection = DEFAULT,
            isAllowedNull = false
        )
    }

    /**
     * Copies every field but forces definitelyNotNull to true and isAllowedNull to false; applied
     * to DEFAULT_DEFINITELY_NOT_NULL it yields a new object with the same field values as DEFAULT.
     */
    fun withDefinitelyNotNull(): TypeFlags {
        return TypeFlags(
            nullable = nullable,
            definitelyNotNull = true,
            isFlexible = isFlexible,
            isRaw = isRaw,
            typeParameter = typeParameter,
            outerType = outerType,
            isStarProjection = isStarProjection,
            inProjection = inProjection,
            invariantProjection = invariantProjection,
            isAllowedNull = false
        )
    }

    /**
     * Example: DEFAULT_IN_PROJECTION with INVARIANT and z false takes invariantProjection and
     * returns DEFAULT; any variance gives DEFAULT there, since all three slots hold it.
     */
    fun projectionFor(effectiveVariance: TypeVariance, z: Boolean): TypeFlags {
        val projection: TypeFlags?
        if (z && isFlexible) {
            // When z is set, a flexible receiver keeps itself and the variance is never consulted.
            projection = this
        } else {
            // Matching on ordinal chooses the same slot as matching the enum constants would; any
            // variance other than INVARIANT and IN_VARIANCE falls to outerType.
            val i = effectiveVariance.ordinal

            projection = when (i) {
                TypeVariance.INVARIANT.ordinal -> invariantProjection
                TypeVariance.IN_VARIANCE.ordinal -> inProjection
                else -> outerType
            }
        }

        // A null slot falls back to the receiver, so the result is never null.
        return projection ?: this
    }

}
