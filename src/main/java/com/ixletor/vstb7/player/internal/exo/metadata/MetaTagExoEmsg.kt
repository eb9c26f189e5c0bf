package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import rgh.T5.a

/**
 * The id is frame.e in string form; frame.a becomes the scheme id URI, where the other tags pass
 * null.
 */
internal class MetaTagExoEmsg(private val frame: a) : MetaTagExoBase(
    frame.e.toString(),
    FrameType.META_TAG_EMSG_TYPE,
    frame.f,
    frame.a
) {

    val value get() = frame.c
    val durationMs get() = frame.d

    override fun toString() = "${javaClass.simpleName}{" +
            "schemeIdUri=$schemeIdUri," +
            "value=$value," +
            "duration=$durationMs" +
            "}" +
            " super ${super.toString()}"
}
