package com.ixletor.vstb7.player.internal.exo

/**
 * contentToString lists the elements, e.g. [video/avc, video/hevc]; an empty array gives [].
 */
internal class PreferredVideoMimeTypesMessage(private val preferredMimeTypes: Array<String>) : () -> String {
    override fun invoke(): String = "Preferred Video MIME types set to ${preferredMimeTypes.contentToString()}"
}
