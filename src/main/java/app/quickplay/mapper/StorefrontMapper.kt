/*
 * Maps a storefronts response into Storefront models, passing the image base URL and device type
 * on to toTabs.
 */
package app.quickplay.mapper

import app.content.Storefront
import com.velnevan.microservice_network.dto.quickplay.response.StorefrontsResponseDto
import device.DeviceType2

/**
 * A null data list yields an empty list, never null.
 */
internal fun StorefrontsResponseDto.toStorefronts(
    imageResizeBaseUrl: String,
    deviceType: DeviceType2,
): List<Storefront> =
    data
        ?.map { dto ->
            Storefront(
                id = dto.id,
                name = dto.name.toStringMap(),
                pages = dto.tabs.toTabs(imageResizeBaseUrl, deviceType),
            )
        }
        .let { it ?: listOf() }
