package com.ixletor.vstb7.player.internal.exo

import com.google.android.exoplayer2.W

 /**
  * The format is shown through its toString only when the message is invoked.
  */
 class SelectingOverrideFormatMessage(private val format: W) : Function0<String> {
    override fun invoke(): String = "selecting format $format as override"
}
