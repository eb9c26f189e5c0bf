/*
 * Builds a map from every device type to an image type and aspect ratio string, taken from
 * aspect-ratio entries, with the default entry used where a device has none.
 */
package app.quickplay.mapper

import com.velnevan.microservice_network.dto.quickplay.model.AspectRatioDto
import device.DeviceType2 as DeviceType

fun List<AspectRatioDto>?.toImageNames(): Map<DeviceType, String> {
    if (this == null) return emptyMap()

    val default by lazy { titleOrDefault("default", "") }

    // Device types without an own entry fall back to the default value.
    return DeviceType.items.associateWith { titleOrDefault(it.aspectRatioKey(), default) }
}

/**
 * The first entry with this device key wins; a missing entry or a blank value yields the given
 * default.
 */
private fun List<AspectRatioDto>.titleOrDefault(type: String, default: String) =
    firstOrNull { it.deviceType == type }?.imageTypeAndAspectRatio?.ifBlank { default } ?: default

internal fun DeviceType.aspectRatioKey() = when (this) {
    DeviceType.Phone -> "mobile"
    // Both tablet sizes look up the same key.
    DeviceType.TabletSmall, DeviceType.TabletLarge -> "tablet"
    DeviceType.Tv -> "tv"
}
