package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import com.google.android.exoplayer2.metadata.id3.GeobFrame

/**
 * The frame data fills the extended attributes; the other fields read the frame on each access.
 */
internal class MetaTagExoGeob(private val frame: GeobFrame) :
    MetaTagExoBase(frame.id, FrameType.META_TAG_GEOB_TYPE, frame.data, null) {

    val description get() = frame.description

    val fileName get() = frame.filename

    val mimeType get() = frame.mimeType

    override fun toString() = "${javaClass.simpleName}{" +
            "description=$description," +
            "fileName=$fileName," +
            "mimeType=$mimeType" +
            "}" +
            " super ${super.toString()}"
}
