/*
 * Marks whether a back event came from the system or the app.
 */
package app.navigation

enum class EventOrigin {
    SYSTEM,
    APP,
}
