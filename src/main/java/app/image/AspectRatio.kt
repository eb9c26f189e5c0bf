/*
 * Models width-to-height ratios as fixed presets or a custom ratio parsed from "WxH" strings.
 */
package app.image

sealed class AspectRatio(val width: Int, val height: Int) {
    /**
     * Uses float division, so 16x9 gives about 1.78.
     */
    val value = width / height.toFloat()

    data object AR16x6 : AspectRatio(16, 6)
    data object AR16x9 : AspectRatio(16, 9)

    data object AR1x1 : AspectRatio(1, 1)

    data class CustomRatio(
        val w: Int,
        val h: Int
    ) : AspectRatio(w, h)

    fun name() = "${width}x$height"

    companion object {
        fun from(dataString: String): AspectRatio {
            // Non-numeric and non-positive parts drop out. For example, "4x0" leaves only [4],
            // which falls back to AR16x9.
            val ratioValues = dataString.split("x").mapNotNull { it.toIntOrNull() }
                .filter { it > 0 }

            return if (ratioValues.size == 2) {
                // "16x9" parses to CustomRatio(16, 9), not the AR16x9 object.
                CustomRatio(ratioValues[0], ratioValues[1])
            } else AR16x9
        }
    }

}
