package app.content

import app.playback.state.Metadata

/**
 * With no metadata, network and rating come from item; both stay null when item is omitted.
 */
fun SharedMetadata?.toSourceMetadata(item: ContentItem? = null) = when (this) {
    null -> Metadata.NoAiringMetadata(
        network = item?.networkName,
        rating = item?.zones?.joinToString()
    )
    else -> Metadata.DefaultMetadata(
        titles = title,
        description = description,
        imageResizeBaseUrl = imageResizeBaseUrl,
        imageAssets = imageAssets
    )
}
