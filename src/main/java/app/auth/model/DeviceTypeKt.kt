/*
 * True only for DeviceType2.TVE, so DTC returns false.
 */
package app.auth.model

fun DeviceType2.isTve(): Boolean {
    return this == DeviceType2.TVE
}
