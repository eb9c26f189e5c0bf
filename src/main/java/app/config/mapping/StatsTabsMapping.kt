/*
 * Maps each stats page entry to a LiveStatsTab, defaulting id to 0, strings to empty, visible to
 * false and exclusions to none; a null list gives no tabs.
 */
package app.config.mapping

import com.velnevan.microservice_network.dto.environment.StatsTabsDto
import device.StatsTabs
import rgh.livestats.LiveStatsTab

fun StatsTabsDto.toStatsTabs() = StatsTabs(
    statsPage = statsPage?.map {
        LiveStatsTab(
            id = it.id ?: 0,
            url = it.url.orEmpty(),
            name = it.name.orEmpty(),
            visible = it.visible ?: false,
            excludedPlaybackModes = it.excludedPlaybackModes.orEmpty()
        )
    }.orEmpty()
)
