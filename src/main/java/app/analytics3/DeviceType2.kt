package app.analytics3

/**
 * Device platform.
 *
 * @property value The platform's string value
 */
enum class DeviceType2(val value: String) {
    /**
     * The platform string is carried in value and differs from the constant name.
     */
    MOBILE("Android"),
    TV("AndroidTV"),
    FIRE_TV("FireTV")
}
