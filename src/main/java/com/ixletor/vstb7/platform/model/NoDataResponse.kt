package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonClass

/**
 * Response received for a specific request that has no data.
 */
@JsonClass(generateAdapter = true)
public class NoDataResponse(override val header: ResponseHeader) : DataResponse()
