/*
 * Converts a MediaSource into Google Cast MediaMetadata carrying a localized title and a poster
 * image, and into a CastPlatformAsset built from its id, converted playback, media, DRM and
 * live-mode types, and its start position.
 */
package rgh.media.metadata

import android.net.Uri
import com.ixletor.vstb7.cast.model.CastPlatformAsset
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import app.convert.toConsumptionType
import app.convert.toDrmType
import app.convert.toMediaType
import app.convert.toPlaybackMode
import app.image.AspectRatio
import app.image.ImageType
import app.image.imageUrl
import app.playback.state.MediaSource
import app.playback.state.title

/**
 * Builds a 16:9 poster URL at the given width, 1920 pixels by default, from the metadata's resize
 * base URL and the source id, then parses it into a Uri.
 */
private fun MediaSource.buildImageUri(widthPx: Int = 1920): Uri =
    Uri.parse(
        imageUrl(
            aspectRatio = AspectRatio.AR16x9,
            imageType = ImageType.Poster,
            baseUrl = metadata.imageResizeBaseUrl,
            resourceId = id,
            widthPx = widthPx
        )
    )

fun MediaSource.toCastMetadata(languageCode: String): MediaMetadata =
    MediaMetadata(contentType.classify()).apply {
        putString(MediaMetadata.KEY_TITLE, metadata.title(languageCode))
        addImage(WebImage(buildImageUri()))
    }

/**
 * The content type is passed by enum name, and a missing position is sent as -1.
 */
fun MediaSource.toCastAsset(urlParameters: Map<String, String>): CastPlatformAsset =
    CastPlatformAsset(
        id,
        playbackType.toConsumptionType(),
        contentType.name,
        mediaType.toMediaType(),
        drmScheme.toDrmType(),
        livePlaybackMode.toPlaybackMode(),
        initialPlaybackPositionMs = positionInMillis ?: -1,
        urlParameters = urlParameters,
    )
