package com.ixletor.vstb7.analytics.model

import com.ixletor.vstb7.error.Error

/*
Optional Classes:
PlaybackSource
ApplicationContainer
*/
data class PlaybackError(
    val content: Content,
    val playbackSource: PlaybackSource? = null,
    val container: ApplicationContainer? = null,
    val code: String, // PLAYER_ERROR_CODE
    val message: String, // PLAYER_ERROR_MESSAGE
    val description: String? = null, // PLAYER_ERROR_DESCRIPTION
    val internalError: Error? = null, // PLAYER_ERROR_INTERNAL
) : ReportingData {
    /**
     * The content and playback source are held but never added to this map.
     */
    override val data = mutableMapOf<String, Any>()

    init {
        data[PLAYER_ERROR_CODE] = code // code is a key and its value must always be reported
        data[PLAYER_ERROR_MESSAGE] = message // message is a key and its value must always be reported
        description?.let { it -> data[PLAYER_ERROR_DESCRIPTION] = description } // description is a key and its value must always be reported if it is present
        internalError?.let { it -> data[PLAYER_ERROR_INTERNAL] = internalError.toString() } // internalError is a key and its value must always be reported if it is present
        // Container entries are added last, so a container key equal to one of the error keys
        // replaces that error value.
        container?.let { data.putAll(it.data) }
    }

    private companion object PlaybackErrorDataKey {
        @Deprecated("")
        const val PLAYER_ERROR_CODE = "error"

        @Deprecated("")
        const val PLAYER_ERROR_MESSAGE = "error_message"

        @Deprecated("")
        const val PLAYER_ERROR_DESCRIPTION = "error_description"

        @Deprecated("")
        const val PLAYER_ERROR_INTERNAL = "error_internal"
    }
}
