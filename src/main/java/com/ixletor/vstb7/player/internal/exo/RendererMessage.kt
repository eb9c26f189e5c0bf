package com.ixletor.vstb7.player.internal.exo

import rgh.u5.e

 /**
  * The renderer is shown through its toString only when the message is invoked.
  */
 class RendererMessage(private val renderer: e): Function0<String> {
    override fun invoke(): String = "Rendered = $renderer"
}
