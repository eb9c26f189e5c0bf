package com.ixletor.vstb7.player.internal.exo.metadata

import android.graphics.BitmapFactory
import com.ixletor.vstb7.player.info.playback.FrameType
import com.ixletor.vstb7.player.info.playback.MetaTagPicture
import java.util.Arrays
import rgh.W5.a

internal class MetaTagExoApic(private val frame: a) :
    MetaTagExoBase(frame.a_6, FrameType.META_TAG_PICTURE_TYPE, frame.f, null),
    MetaTagPicture {

    val pictureType get() = frame.e

    val description get() = frame.d

    /**
     * Wraps the mime type as a text tag that reuses this tag's id and type.
     */
    override fun getMimeType() =
        MetaTagExoText(id, type, frame.c)

    override fun getPictureData() = frame.f

    /**
     * Empty data gives null without decoding; BitmapFactory also returns null for bytes it cannot
     * decode.
     */
    override fun getPicture() = frame.f.let {
        when (it.isEmpty()) {
            true -> null
            false -> BitmapFactory.decodeByteArray(it, 0, it.size)
        }
    }

    override fun toString() = "${javaClass.simpleName}{" +
            "picData=${Arrays.toString(getPictureData())}," +
            "picType=$pictureType," +
            "description=$description," +
            "mimeType=${frame.c}" + "}" +
            " super ${super.toString()}"
}
