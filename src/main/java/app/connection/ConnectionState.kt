/*
 * Two connection states: not connected or connected.
 */
package app.connection

enum class ConnectionState {
    NOT_CONNECTED,
    CONNECTED,
}
