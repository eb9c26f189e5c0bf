/*
 * Marks a feature unavailable, or available and switched on or off.
 */
package app.playback.state

enum class FeatureState {
    NOT_AVAILABLE,
    ENABLED,
    DISABLED
}
