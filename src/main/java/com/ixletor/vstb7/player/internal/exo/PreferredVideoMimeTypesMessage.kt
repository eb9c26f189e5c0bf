/*
 * Supplies text listing preferred video MIME types; contentToString prints the elements, not the
 * array reference.
 */
package com.ixletor.vstb7.player.internal.exo

 class PreferredVideoMimeTypesMessage(
    private val preferredVideoMimeTypes: Array<String>
) : Function0<String> {
    override fun invoke(): String = "Preferred video MIME types: ${preferredVideoMimeTypes.contentToString()}"
}
