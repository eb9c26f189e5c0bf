package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import com.google.android.exoplayer2.metadata.id3.PrivFrame

/**
 * The private data fills the extended attributes; the owner is kept out of them.
 */
internal class MetaTagExoPriv(private val frame: PrivFrame) :
    MetaTagExoBase(frame.id, FrameType.META_TAG_PRIVATE_FRAME_TYPE, frame.privateData, null) {

    val owner get() = frame.owner

    override fun toString() = "${javaClass.simpleName}{" +
            "owner=$owner" +
            "}" +
            " super ${super.toString()}"
}
