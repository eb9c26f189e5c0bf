/*
 * Encodes a message's UTF-8 bytes as Base64 on one line, with no line breaks, for video
 * authorization.
 */
package com.pelveria.msggo.ui.video.player

import android.util.Base64
import com.pelveria.msggo.video.authorization.VideoAuthorization

object VideoAuthorizationEncoder : VideoAuthorization.Base64Encoder {
    override fun encode(message: String): String =
            Base64.encodeToString(message.toByteArray(), Base64.NO_WRAP)
}
