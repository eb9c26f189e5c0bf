/*
 * Generic Moshi adapter for SingleDataResponse<Data>, built from the single resolved type argument
 * that selects the adapter for the data field. fromJson requires a non-null header but accepts
 * data that is absent or null. toJson writes both fields.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class SingleDataResponseJsonAdapter<Data>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<SingleDataResponse<Data>>() {
  init {
    // Moshi passes one Type per class type parameter, and since SingleDataResponse declares only
    // Data, any other count is rejected.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [Data], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("header", "data")
  private val responseHeaderAdapter: JsonAdapter<ResponseHeader> =
      moshi.adapter(ResponseHeader::class.java, emptySet(), "header")
  private val dataAdapter: JsonAdapter<Data> = moshi.adapter(types[0], emptySet(),
      "data")

  override fun fromJson(reader: JsonReader): SingleDataResponse<Data> {
    reader.beginObject()
    var header: ResponseHeader? = null
    var data: Data? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          header = responseHeaderAdapter.fromJson(reader)
          if (header == null) {
            throw Util.unexpectedNull("header", "header", reader)
          }
        }
        1 -> {
          // There is no null check here, so a JSON null, like an absent field, leaves data null,
          // and the unchecked cast below passes it through.
          data = dataAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SingleDataResponse(
        header = header ?: throw Util.missingProperty("header", "header", reader),
        data = data as Data
    )
  }

  override fun toJson(writer: JsonWriter, value_: SingleDataResponse<Data>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    responseHeaderAdapter.toJson(writer, value_.header)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * Capacity 40 matches the length of "GeneratedJsonAdapter(SingleDataResponse)": 21 + 18 + 1.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SingleDataResponse").append(')')
    }
}
