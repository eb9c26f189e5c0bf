/*
 * Envelope for a cast message: a name, a type, an origin and a message body of any type, all
 * required.
 */
package com.ixletor.vstb7.cast.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CastMessage(
    val messageName: MessageName,
    val messageType: MessageType,
    val messageOrigin: MessageOrigin,
    val message: Any

)
