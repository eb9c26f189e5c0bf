/*
 * Enumerates four screen orientation modes: default, landscape, portrait and sensor.
 */
package app.player.model

enum class ScreenOrientation {
    DEFAULT, LANDSCAPE, PORTRAIT, SENSOR
}
