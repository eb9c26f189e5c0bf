package com.ixletor.vstb7.player.internal.exo

import rgh.u5.Q

 /**
  * The parameters are shown through their toString only when the message is invoked.
  */
 class SeekPreferenceMessage(private val newSeekParameters: Q): Function0<String> {
    override fun invoke(): String = "Seek Preference: $newSeekParameters"
}
