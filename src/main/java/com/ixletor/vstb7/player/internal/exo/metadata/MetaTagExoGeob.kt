package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import rgh.W5.f

/**
 * frame.f fills the extended attributes; the other fields read the frame on each access.
 */
internal class MetaTagExoGeob(private val frame: f) :
    MetaTagExoBase(frame.a_6, FrameType.META_TAG_GEOB_TYPE, frame.f, null) {

    val description get() = frame.e

    val fileName get() = frame.d

    val mimeType get() = frame.c

    override fun toString() = "${javaClass.simpleName}{" +
            "description=$description," +
            "fileName=$fileName," +
            "mimeType=$mimeType" +
            "}" +
            " super ${super.toString()}"
}
