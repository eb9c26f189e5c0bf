/*
 * Supplies text with the renderers factory's string form, built only when invoked.
 */
package com.ixletor.vstb7.player.internal.exo

import com.google.android.exoplayer2.DefaultRenderersFactory

 class RendererMessage(private val renderer: DefaultRenderersFactory): Function0<String> {
    override fun invoke(): String = "Rendered = $renderer"
}
