/*
 * Converts a NoDataResponse to and from a JSON object whose only required key is header, holding a
 * ResponseHeader. fromJson keeps the header value and skips all other keys; toJson writes header
 * alone.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NoDataResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NoDataResponse>() {
  /**
   * Index 0 is header; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("header")

  private val responseHeaderAdapter: JsonAdapter<ResponseHeader> =
      moshi.adapter(ResponseHeader::class.java, emptySet(), "header")

  public override fun fromJson(reader: JsonReader): NoDataResponse {
    var header: ResponseHeader? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A header given as JSON null throws at once; a repeated header keeps the last one read.
        0 -> header = responseHeaderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header",
            "header", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the value moves the reader past the whole unknown entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object lacking header, even one with other keys, fails with a missing-property error.
    return NoDataResponse(
        header = header ?: throw Util.missingProperty("header", "header", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NoDataResponse?) {
    if (value_ == null) {
      // This adapter never writes JSON null itself; callers needing that must wrap it with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    responseHeaderAdapter.toJson(writer, value_.header)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NoDataResponse").append(')') }
}
