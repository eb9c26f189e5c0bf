package rgh.media.metadata

import android.net.Uri
import com.ixletor.vstb7.cast.model.CastPlatformAsset
import rgh.J6.MediaMetadata
import rgh.U6.WebImage
import rgh.convert.toConsumptionType
import rgh.convert.toDrmType
import rgh.convert.toMediaType
import rgh.convert.toPlaybackMode
import app.image.AspectRatio
import app.image.ImageType
import rgh.image.imageUrl
import app.playback.state.MediaSource
import rgh.playback.title

/**
 * Always a 16:9 poster image, 1920 pixels wide unless another width is passed.
 */
private fun MediaSource.buildImageUri(widthPx: Int = 1920): Uri =
    Uri.parse(
        imageUrl(
            ratio = AspectRatio.Ratio16x9,
            imageType = ImageType.PosterImageType,
            baseUrl = metadata.imageResizeBaseUrl,
            resourceId = id,
            width = widthPx
        )
    )

fun MediaSource.toCastMetadata(languageCode: String): MediaMetadata =
    MediaMetadata(contentType.classify()).apply {
        putString(MediaMetadata.KEY_TITLE, title(metadata = metadata, languageCode = languageCode))
        addImage(WebImage(buildImageUri()))
    }

fun MediaSource.toCastAsset(urlParameters: Map<String, String>): CastPlatformAsset =
    CastPlatformAsset(
        id,
        playbackType.toConsumptionType(),
        contentType.name,
        mediaType.toMediaType(),
        drmScheme.toDrmType(),
        livePlaybackMode.toPlaybackMode(),
        startPositionMs = positionInMillis ?: -1,
        customData = urlParameters,
    )
