package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import rgh.W5.b

/**
 * Exposes only the common fields; frame.c becomes the extended attributes.
 */
internal class MetaTagExoBinary(frame: b): MetaTagExoBase(frame.a_6, FrameType.META_TAG_BINARY_TYPE, frame.c, null) {

    override fun toString() = "${javaClass.simpleName} super ${super.toString()}"
}
