/*
 * Builds playback source metadata from shared metadata and falls back to item details when none
 * exists.
 */
package app.content

import app.playback.state.Metadata

fun SharedMetadata?.toSourceMetadata(item: ContentItem? = null) = when (this) {
    // Without metadata, zones are joined with the default comma separator, so [a, b] becomes "a,
    // b"; a null item leaves both fields null.
    null -> Metadata.NoAiring(
        networkName = item?.networkName,
        zone = item?.zones?.joinToString()
    )
    else -> Metadata.Default(
        title = title,
        description = description,
        imageResizeBaseUrl = imageResizeBaseUrl,
        imageAssets = imageAssets
    )
}
