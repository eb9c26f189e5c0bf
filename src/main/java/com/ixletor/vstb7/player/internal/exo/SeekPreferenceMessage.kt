/*
 * Supplies text with the new seek parameters' string form, built only when invoked.
 */
package com.ixletor.vstb7.player.internal.exo

import com.google.android.exoplayer2.SeekParameters

 class SeekPreferenceMessage(private val newSeekParameters: SeekParameters): Function0<String> {
    override fun invoke(): String = "Seek Preference: $newSeekParameters"
}
