package com.ixletor.vstb7.player.internal.exo.metadata

import com.google.android.exoplayer2.metadata.id3.TextInformationFrame

/**
 * Uses the default text frame type; the frame's first value becomes the text.
 */
internal class MetaTagExoTextInformation(frame: TextInformationFrame) :
    MetaTagExoText(id = frame.id, text = frame.values.firstOrNull()) {

    override fun toString() = "${javaClass.simpleName} super ${super.toString()}"
}
