/*
 * Converts streaming formats between the platform media type, the app's streaming format and the
 * player's media type.
 */
package app.convert

import com.ixletor.vstb7.platform.model.MediaType
import app.playback.state.StreamingFormat

fun MediaType.toStreamFormat() = when (this) {
    MediaType.DASH -> StreamingFormat.DASH
    MediaType.HLS -> StreamingFormat.HLS
    MediaType.SMOOTH_STREAMING -> StreamingFormat.SMOOTH_STREAMING
    // MP4 becomes OTHER and OTHER becomes MP4 again, so the round trip returns the starting value
    // for all four formats.
    MediaType.MP4 -> StreamingFormat.OTHER
}

fun StreamingFormat.toMediaType() = when (this) {
    StreamingFormat.DASH -> MediaType.DASH
    StreamingFormat.SMOOTH_STREAMING -> MediaType.SMOOTH_STREAMING
    StreamingFormat.HLS -> MediaType.HLS
    StreamingFormat.OTHER -> MediaType.MP4
}

/**
 * The player's MediaType is a different class from the imported platform MediaType, so its fully
 * qualified name is used.
 */
fun StreamingFormat.toPlayerMediaType() = when (this) {
    StreamingFormat.DASH -> com.ixletor.vstb7.player.model.MediaType.DASH
    StreamingFormat.SMOOTH_STREAMING -> com.ixletor.vstb7.player.model.MediaType.SMOOTH_STREAMING
    StreamingFormat.HLS -> com.ixletor.vstb7.player.model.MediaType.HLS
    StreamingFormat.OTHER -> com.ixletor.vstb7.player.model.MediaType.OTHER
}
