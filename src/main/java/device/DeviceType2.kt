/*
 * Models the supported device kinds as singleton subtypes, each carrying a platform name, with
 * family checks and a mapping to analytics labels.
 */
package device

sealed class DeviceType2(
    val name: String,
) {
    companion object {
        val items: List<DeviceType2> by lazy { listOf(Phone, TabletSmall, TabletLarge, Tv) }
    }

    data object Phone : DeviceType2("androidmobile")
    data object TabletSmall : DeviceType2("androidtablet")
    /**
     * Shares its name with TabletSmall, so name alone cannot tell the two tablets apart.
     */
    data object TabletLarge : DeviceType2("androidtablet")
    data object Tv : DeviceType2("androidtv")

    val isPhone: Boolean
        get() = this == Phone

    val isTablet: Boolean
        get() = this == TabletSmall || this == TabletLarge

    val isTv: Boolean
        get() = this == Tv

    fun toAnalyticDeviceType() = when (this) {
        Phone -> "mobile"
        Tv -> "CTV"
        else -> "tablet"
    }
}
