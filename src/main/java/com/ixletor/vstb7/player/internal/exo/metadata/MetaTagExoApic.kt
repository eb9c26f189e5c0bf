/*
 * Adapts an ID3 picture frame to the player's picture tag. The raw picture bytes go to the base
 * class as extended attributes and are also returned as picture data. The MIME type comes back
 * wrapped as a text tag, and the bitmap is decoded again on every request.
 */
package com.ixletor.vstb7.player.internal.exo.metadata

import android.graphics.BitmapFactory
import com.ixletor.vstb7.player.info.playback.FrameType
import com.ixletor.vstb7.player.info.playback.MetaTagPicture
import java.util.Arrays
import com.google.android.exoplayer2.metadata.id3.ApicFrame

internal class MetaTagExoApic(private val frame: ApicFrame) :
    MetaTagExoBase(frame.id, FrameType.META_TAG_PICTURE_TYPE, frame.pictureData, null),
    MetaTagPicture {

    val pictureType get() = frame.pictureType

    val description get() = frame.description

    /**
     * The wrapper reuses this tag's id and picture frame type, so its text and extended attributes
     * are both the MIME string.
     */
    override fun getMimeType() =
        MetaTagExoText(id, type, frame.mimeType)

    override fun getPictureData() = frame.pictureData

    /**
     * Empty data returns null without calling the decoder; BitmapFactory also returns null for
     * bytes it cannot decode.
     */
    override fun getPicture() = frame.pictureData.let {
        when (it.isEmpty()) {
            true -> null
            false -> BitmapFactory.decodeByteArray(it, 0, it.size)
        }
    }

    /**
     * Prints every picture byte, so large images produce very long output.
     */
    override fun toString() = "${javaClass.simpleName}{" +
            "picData=${Arrays.toString(getPictureData())}," +
            "picType=$pictureType," +
            "description=$description," +
            "mimeType=${frame.mimeType}" + "}" +
            " super ${super.toString()}"
}
