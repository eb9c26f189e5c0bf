/*
 * Closed hierarchy of selectable audio and text tracks that share an id and a language code; each
 * subtype offers a none sentinel.
 */
package app.playback.state

sealed class Track(
    open val id: String,
    open val languageCode: String
) {

    data class AudioTrack(
        override val id: String,
        override val languageCode: String,
        val channelCount:Int

    ): Track(id, languageCode) {
        companion object {
            /**
             * Shared sentinel for no audio selection, with an empty language code and a
             * channelCount of -1.
             */
            val none = AudioTrack(id = "audio-none", languageCode = "", channelCount = -1 )
        }
    }

    data class TextTrack(
        override val id: String,
        override val languageCode: String
    ): Track(id, languageCode) {
        companion object {
            val none = TextTrack(id = "text-none", languageCode = "")
        }
    }
}
