/*
 * Holds one content item's shared metadata as an immutable value: String-keyed text maps, image
 * names keyed by device type, image assets, nullable start, end and purchase date-time bounds,
 * entitlements, zones, and sport and network details. The companion object provides a blank
 * instance to use as a non-null placeholder.
 */
package app.content

import device.DeviceType2 as DeviceType
import kotlinx.datetime.LocalDateTime as n

data class SharedMetadata(
    val imageResizeBaseUrl: String,
    val imageNames: Map<DeviceType, String>,
    val imageAssets: List<String>,
    val id: String,
    val externalId: String,
    val contentType: PlaybackType,
    val description: Map<String, String>,
    val genres: Map<String, Set<String>>,
    val keywords: Map<String, String>,
    val longDescription: Map<String, String>,
    val title: Map<String, String>,
    val startLocalDateTimeBound: n?,
    val endLocalDateTimeBound: n?,
    val entitlements: List<Entitlement>,
    val zones: List<String>,
    val purchaseAvailabilityStart: n?,
    val purchaseAvailabilityEnd: n?,
    val primaryStreamTeam: String?,
    val sportLeague: String?,
    val networkName: String?
) {
    companion object {
        /**
         * Blank placeholder with empty ids, empty collections, null date bounds and an UnknownType
         * playback type; the last three nullable strings are set to blank rather than null, so
         * null checks on those fields do not detect this instance.
         */
        val Empty = SharedMetadata(
            "",
            emptyMap(),
            emptyList(),
            "",
            "",
            PlaybackType.UnknownType(""),
            emptyMap(),
            emptyMap(),
            emptyMap(),
            emptyMap(),
            emptyMap(),
            null,
            null,
            emptyList(),
            emptyList(),
            null,
            null,
            "",
            "",
            ""
        )
    }
}
