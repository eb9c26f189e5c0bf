package app.quickplay.mapper

import app.collections.associateByKeys
import app.device.DeviceType
import app.devicetype.DeviceTypes
import com.velnevan.microservice_network.dto.quickplay.model.AspectRatioDto

fun List<AspectRatioDto>?.toImageNames(): Map<DeviceType, String> {
    if (this == null) return emptyMap()

    // Value of the default-typed entry, or an empty string when there is none or it is blank.
    val default by lazy { titleOrDefault(DeviceTypes.DefaultType, "") }

    return associateByKeys(
        { it.deviceType.toDeviceTypes() },
        { it.imageTypeAndAspectRatio?.ifBlank { default } ?: default }
    )
        .toMutableMap()
        .apply {
            // Device types without an own entry fall back to the default value.
            DeviceType.items.forEach {
                // putIfAbsent keeps every mapped entry and fills only the gaps.
                putIfAbsent(it, default)
            }
        }
        .toMap()
}

/**
 * The first entry with a matching type name wins. A null or blank value gives the default.
 */
private fun List<AspectRatioDto>.titleOrDefault(type: DeviceTypes, default: String) =
    firstOrNull { it.deviceType == type.typeName }?.imageTypeAndAspectRatio?.ifBlank { default } ?: default

private fun String?.toDeviceTypes() = when (this) {
    DeviceTypes.PhoneType.typeName -> listOf(DeviceType.Phone)
    // One tablet entry serves both tablet sizes.
    DeviceTypes.TabletType.typeName -> listOf(DeviceType.TabletSmall, DeviceType.TabletLarge)
    DeviceTypes.TvType.typeName -> listOf(DeviceType.Tv)
    else -> null
}
