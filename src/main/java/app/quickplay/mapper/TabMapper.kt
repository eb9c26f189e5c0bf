/*
 * Converts tab DTOs into Page models, passing the resize URL and device type on to toContainers.
 */
package app.quickplay.mapper

import app.content.Page
import com.velnevan.microservice_network.dto.quickplay.model.TabDto
import device.DeviceType2

/**
 * A null list maps to an empty list; tab names become a language-to-text map.
 */
internal fun List<TabDto>?.toTabs(
    imageResizeBaseUrl: String,
    deviceType: DeviceType2,
): List<Page> =
    this
        ?.map { dto ->
            Page(
                id = dto.id,
                metadata = dto.name.toStringMap(),
                pageItems = dto.containers.toContainers(imageResizeBaseUrl, deviceType),
            )
        }.orEmpty()
