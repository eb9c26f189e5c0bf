package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonClass

/**
 * Response received from the back end that has multiple data objects in [data].
 */
@JsonClass(generateAdapter = true)
public class MultiDataResponse<out Data>(
  override val header: ResponseHeader,
  public val data: List<Data> = emptyList()
) : DataResponse()
