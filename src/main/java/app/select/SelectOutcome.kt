/*
 * Four internal outcome constants carrying no data or behaviour.
 */
package app.select

internal enum class SelectOutcome {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
