package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import com.google.android.exoplayer2.metadata.id3.BinaryFrame

/**
 * Exposes only the common fields; the frame data becomes the extended attributes.
 */
internal class MetaTagExoBinary(frame: BinaryFrame): MetaTagExoBase(frame.id, FrameType.META_TAG_BINARY_TYPE, frame.data, null) {

    override fun toString() = "${javaClass.simpleName} super ${super.toString()}"
}
