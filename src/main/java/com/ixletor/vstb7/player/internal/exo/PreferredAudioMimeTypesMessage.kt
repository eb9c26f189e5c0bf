/*
 * Supplies text listing preferred audio MIME types; contentToString prints the elements, not the
 * array reference.
 */
package com.ixletor.vstb7.player.internal.exo

 class PreferredAudioMimeTypesMessage(
    private val preferredAudioMimeTypes: Array<String>
) : Function0<String> {
    override fun invoke(): String = "Preferred audio MIME types: ${preferredAudioMimeTypes.contentToString()}"
}
