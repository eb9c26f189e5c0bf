/*
 * Maps container DTOs to page items. Each container's aspect-ratio entries give both the
 * per-device image names and the image data for the current device. Its text style, size and
 * layout become display settings.
 */
package app.quickplay.mapper

import app.image.ImageData
import app.image.ImageSize
import app.content.PageItem
import app.content.RowType
import com.velnevan.microservice_network.dto.quickplay.model.AspectRatioDto
import com.velnevan.microservice_network.dto.quickplay.model.ContainerDto
import device.DeviceType2 as DeviceType

fun List<AspectRatioDto>?.findByDeviceType(deviceType: DeviceType): AspectRatioDto? {
    return this?.firstOrNull { it.deviceType == deviceType.aspectRatioKey() }
}

/**
 * Falls back to ImageData.Default when no entry matches the device or the matched entry's value is
 * null.
 */
fun List<AspectRatioDto>?.resolveSize(deviceType: DeviceType): ImageData = findByDeviceType(deviceType)
    ?.imageTypeAndAspectRatio
    ?.let { ImageData.from(it) }
    ?: ImageData.Default


/**
 * Only a positive value gives 1f; null, zero and negative values give 0f.
 */
fun Int?.toFlag() = if (this != null && this > 0) {
    1f
} else {
    0f
}

fun List<ContainerDto>?.toContainers(imageResizeBaseUrl: String, deviceType: DeviceType): List<PageItem> {
    if (this == null) return emptyList()

    return map {
        // Computed once, so the page item and its content items share the same map.
        val imageNames = it.deviceImageAspectRatio.toImageNames()
        PageItem(
            id = it.id,
            names = it.name.toStringMap(),
            textAlpha = it.textStyle.transparency.toFlag(),
            imageData = it.deviceImageAspectRatio.resolveSize(
                deviceType = deviceType
            ),
            displaySize = it.size.toDisplaySize(),
            imageNames = imageNames,
            contentItems = it.itemsDetails.toContentItemList(
                imageNames = imageNames, imageResizeBaseUrl = imageResizeBaseUrl
            ),
            carouselType = RowType.from(it.layout)
        )
    }
}

/**
 * Null, blank or "regular" give REGULAR; any other value, such as "large", gives LARGE.
 */
fun String?.toDisplaySize(): ImageSize {
    return when (this) {
        "regular", null -> ImageSize.REGULAR
        else -> if (this.isBlank()) {
            ImageSize.REGULAR
        } else {
            ImageSize.LARGE
        }
    }
}
