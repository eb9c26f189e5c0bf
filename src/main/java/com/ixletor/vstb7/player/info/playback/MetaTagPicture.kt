package com.ixletor.vstb7.player.info.playback

import android.graphics.Bitmap

/**
 * A picture tag (ID3 APIC): the picture's mime type, its bytes and the decoded picture.
 */
interface MetaTagPicture : MetaTag {
    fun getMimeType(): MetaTagText
    fun getPictureData(): ByteArray
    fun getPicture(): Bitmap?
}
