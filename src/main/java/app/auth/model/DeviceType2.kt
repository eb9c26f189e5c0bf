/*
 * Two device types, DTC and TVE; isTve checks for the latter.
 */
package app.auth.model

enum class DeviceType2 {
    DTC,
    TVE,
}
