package com.ixletor.vstb7.player.internal.exo.metadata

import com.ixletor.vstb7.player.info.playback.FrameType
import com.google.android.exoplayer2.metadata.emsg.EventMessage

/**
 * The id is the message id in string form; the scheme id URI is kept, where the other tags pass
 * null.
 */
internal class MetaTagExoEmsg(private val frame: EventMessage) : MetaTagExoBase(
    frame.id.toString(),
    FrameType.META_TAG_EMSG_TYPE,
    frame.messageData,
    frame.schemeIdUri
) {

    val value get() = frame.value
    val durationMs get() = frame.durationMs

    override fun toString() = "${javaClass.simpleName}{" +
            "schemeIdUri=$schemeIdUri," +
            "value=$value," +
            "duration=$durationMs" +
            "}" +
            " super ${super.toString()}"
}
