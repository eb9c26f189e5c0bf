package com.pelveria.msggo.utils

import com.cloudinary.Transformation
import com.cloudinary.android.MediaManager

/**
 * Cloudinary addresses of provider logos recolored for dark backgrounds.
 */
object ImageColorUtils {
    @JvmStatic
    fun getLightColorizedUrl(externalId: String): String =
        MediaManager.get().url()
            .transformation(Transformation<Transformation<*>>().effect("colorize", 100).color("white"))
            .generate("${externalId}_Light")
}
