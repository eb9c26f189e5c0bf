/*
 * Converts between JSON and DataOnlyResponse, a wrapper whose only field is "data". The nested
 * value goes to a CustomEventBlacklistFilter adapter taken from Moshi at construction. Reading
 * walks the object's keys, skips unknown ones, and throws if "data" is null or missing. Writing
 * emits that single key and rejects a null response.
 */
package com.ixletor.vstb7.analytics.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DataOnlyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataOnlyResponse>() {
  /**
   * selectName returns index 0 for the "data" key and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val customEventBlacklistFilterAdapter: JsonAdapter<CustomEventBlacklistFilter> =
      moshi.adapter(CustomEventBlacklistFilter::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(" + "DataOnlyResponse" + ")"

  override fun fromJson(reader: JsonReader): DataOnlyResponse {
    var data_: CustomEventBlacklistFilter? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated "data" key overwrites the earlier value, so the last one wins.
          data_ = customEventBlacklistFilterAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DataOnlyResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DataOnlyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    customEventBlacklistFilterAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
