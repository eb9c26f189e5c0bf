package com.ixletor.vstb7.cache

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat

/**
 * Used for maintaining an image reference along with Bitmap [CompressFormat] and image's [quality]
 */
data class BitmapInfo(val bitmap: Bitmap,
                      val compressFormat: CompressFormat = CompressFormat.JPEG,
                      val quality: Int = 100)
