package com.ixletor.vstb7.analytics.model

/*
Playback


Optional Classes:
PlaybackError
*/
data class Playback(
    val videoVariant: String, // VIDEO_VARIANT
    val audioVariant: String, // AUDIO_VARIANT
    val videoCodec: String, // VIDEO_CODEC
    val audioCodec: String, // AUDIO_CODEC
    val playbackSource: PlaybackSource, // PLAYBACK_SOURCE
    val error: PlaybackError? = null
) : ReportingData {

    /**
     * This is declared in the body, so it is not part of equals, hashCode or copy, and copy
     * rebuilds it from the constructor values.
     */
    override val data = mutableMapOf<String, Any>()

    init {
        data[VIDEO_VARIANT] = videoVariant // videoVariant is a key and its value must always be reported
        data[AUDIO_VARIANT] = audioVariant // audioVariant is a key and its value must always be reported
        data[VIDEO_CODEC] = videoCodec // videoCodec is a key and its value must always be reported
        data[AUDIO_CODEC] = audioCodec // audioCodec is a key and its value must always be reported
        // The source type's string is reported, for example "suggested next" for SUGGESTED_NEXT.
        data[PLAYBACK_SOURCE] = playbackSource.type.type // playbackSource is a key and its value must always be reported
        // Error fields are copied here under "playback_error" keys. The error's own data map, with
        // its "error" keys and container entries, is not merged in.
        if (error != null) { // if this is present then its value must be reported
            data[PLAYBACK_ERROR_CODE] = error.code
            data[PLAYBACK_ERROR_MESSAGE] = error.message
            error.description?.let { it ->
                data[PLAYBACK_ERROR_DESCRIPTION] = it
            }
            // The internal error is reported only as its toString text.
            error.internalError?.let { it ->
                data[PLAYBACK_ERROR_INTERNAL] = it.toString()
            }
        }
    }

    private companion object {
        @Deprecated("")
        const val VIDEO_VARIANT = "video_variant"

        @Deprecated("")
        const val AUDIO_VARIANT = "audio_variant"

        @Deprecated("")
        const val VIDEO_CODEC = "video_codec"

        @Deprecated("")
        const val AUDIO_CODEC = "audio_codec"

        @Deprecated("")
        const val PLAYBACK_SOURCE = "playback_source"

        @Deprecated("")
        const val PLAYBACK_ERROR_CODE = "playback_error"

        @Deprecated("")
        const val PLAYBACK_ERROR_MESSAGE = "playback_error_message"

        @Deprecated("")
        const val PLAYBACK_ERROR_DESCRIPTION = "playback_error_description"

        @Deprecated("")
        const val PLAYBACK_ERROR_INTERNAL = "playback_error_internal"
    }
}
