package com.ixletor.vstb7.player.internal.exo

/**
 * Element-wise text via contentToString, e.g. [audio/mp4a-latm]; an empty array gives [].
 */
internal class PreferredAudioMimeTypesMessage(private val preferredMimeTypes: Array<String>) : () -> String {
    override fun invoke(): String = "Preferred Audio MIME types set to ${preferredMimeTypes.contentToString()}"
}
