/*
 * Supplies text naming the format chosen as an override, via the format's string form.
 */
package com.ixletor.vstb7.player.internal.exo

import com.google.android.exoplayer2.Format

internal class SelectingOverrideFormatMessage(private val format: Format) : () -> String {
    override fun invoke(): String = "selecting format $format as override"
}
