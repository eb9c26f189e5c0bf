/*
 * Maps the two message origins to the lowercase JSON strings sender and receiver.
 */
package com.ixletor.vstb7.cast.model

import com.squareup.moshi.Json

enum class MessageOrigin {

    @Json(name = "sender")
    SENDER,

    @Json(name = "receiver")
    RECEIVER
}
