package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import rgh.W5.l

/**
 * frame.d fills the extended attributes; the owner is kept out of them.
 */
internal class MetaTagExoPriv(private val frame: l) :
    MetaTagExoBase(frame.a_6, FrameType.META_TAG_PRIVATE_FRAME_TYPE, frame.d, null) {

    val owner get() = frame.c

    override fun toString() = "${javaClass.simpleName}{" +
            "owner=$owner" +
            "}" +
            " super ${super.toString()}"
}
