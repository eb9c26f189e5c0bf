/*
 * Every display mode except OFF counts as visible.
 */
package app.playback.state

fun DisplayMode.isVisible() = this != DisplayMode.OFF
