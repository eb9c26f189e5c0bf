/*
 * Defines a closed set of device kinds as singleton objects, each carrying a lowercase typeName
 * while toString returns a capitalized label, so a when over DeviceType2 can be exhaustive.
 */
package app.device2

sealed class DeviceType2(
    val typeName: String,
) {
    data object DefaultType : DeviceType2(typeName = "default") {
        override fun toString(): String {
            return "Default"
        }
    }

    data object TvType : DeviceType2(typeName = "tv") {
        override fun toString(): String {
            return "Tv"
        }
    }

    /**
     * Here typeName is "mobile" while toString gives "Phone", so the two strings differ for this
     * type.
     */
    data object PhoneType : DeviceType2(typeName = "mobile") {
        override fun toString(): String {
            return "Phone"
        }
    }

    data object TabletType : DeviceType2(typeName = "tablet") {
        override fun toString(): String {
            return "Tablet"
        }
    }
}
