/*
 * Maps the three message types to the lowercase JSON strings success, error and info.
 */
package com.ixletor.vstb7.cast.model

import com.squareup.moshi.Json

enum class MessageType {

    @Json(name = "success")
    SUCCESS,

    @Json(name = "error")
    ERROR,

    @Json(name = "info")
    INFO
}
