package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import com.google.android.exoplayer2.metadata.id3.CommentFrame

/**
 * The comment text becomes the tag text, so its bytes also fill the extended attributes.
 */
internal class MetaTagExoComm(private val frame: CommentFrame) :
    MetaTagExoText(frame.id, FrameType.META_TAG_COMMENTS_TYPE, frame.text) {

    val language get() = frame.language

    val description get() = frame.description

    override fun toString() = "${javaClass.simpleName}{" +
            "language=$language," +
            "description=$description" +
            "}" +
            " super ${super.toString()}"
}
