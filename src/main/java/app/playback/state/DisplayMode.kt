/*
 * Player display states; isVisible treats only OFF as not shown.
 */
package app.playback.state

enum class DisplayMode {
    OFF, FULLSCREEN, PORTRAIT, PIP
}
