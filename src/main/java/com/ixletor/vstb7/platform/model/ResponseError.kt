package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonClass

/** One error entry of a platform response header. */
@JsonClass(generateAdapter = true)
data class ResponseError(val code: Int, val description: String)
