/*
 * Maps an angle in degrees to a device orientation: for example, 90 gives LANDSCAPE_REVERSE, 270
 * gives LANDSCAPE, and out-of-range values give PORTRAIT.
 */
package app.player.model

enum class DeviceOrientation {
    LANDSCAPE,
    LANDSCAPE_REVERSE,
    PORTRAIT;

    companion object {
        fun from(orientation: Int): DeviceOrientation = when (orientation) {
            in 0..44 -> PORTRAIT
            in 45..134 -> LANDSCAPE_REVERSE
            in 135..224 -> PORTRAIT
            in 225..314 -> LANDSCAPE
            else -> PORTRAIT
        }
    }
}
