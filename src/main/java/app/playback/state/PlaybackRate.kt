/*
 * Represents playback speed as six fixed rates or a Custom rate holding any other float. The
 * companion's from maps a float back to a fixed rate when one equals it exactly.
 */
package app.playback.state

sealed class PlaybackRate(open val rate: Float) {
    object Rate025 : PlaybackRate(0.25f) {
        override fun toString(): String = "X025"
    }

    object Rate050 : PlaybackRate(0.5f) {
        override fun toString(): String = "X050"
    }

    object Rate100 : PlaybackRate(1.0f) {
        override fun toString(): String = "X100"
    }

    object Rate125 : PlaybackRate(1.25f) {
        override fun toString(): String = "X125"
    }

    object Rate150 : PlaybackRate(1.5f) {
        override fun toString(): String = "X150"
    }

    object Rate200 : PlaybackRate(2.0f) {
        override fun toString(): String = "X200"
    }

    /**
     * Custom(1.0f) built directly is not equal to Rate100, because data class equality also checks
     * the type.
     */
    data class Custom(override val rate: Float) : PlaybackRate(rate)

    companion object {
        /**
         * The fixed rates are ascending and built on first use. The lookup uses exact Float
         * equality, so 1.0f gives Rate100 while 1.01f gives Custom(1.01f).
         */
        val values by lazy { listOf(Rate025, Rate050, Rate100, Rate125, Rate150, Rate200) }

        // Falls back to a custom rate when no predefined rate matches exactly
        fun from(rate: Float): PlaybackRate = values.find { it.rate.equals(rate) }
            ?: Custom(rate)
    }
}
