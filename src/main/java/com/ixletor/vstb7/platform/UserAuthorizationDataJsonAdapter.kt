/*
 * Reads and writes UserAuthorizationData as a JSON object with a single accessToken field.
 * fromJson walks the object's names against a prebuilt options list, skips unknown names with
 * their values, and builds the data class only after the object closes. toJson writes just that
 * field.
 */
package com.ixletor.vstb7.platform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserAuthorizationDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserAuthorizationData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  override fun fromJson(reader: JsonReader): UserAuthorizationData {
    var accessToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for accessToken and -1 for any other name; if the key repeats, the last
      // value wins.
      when (reader.selectName(options)) {
        // A JSON null for accessToken throws at once instead of leaving the token unset.
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
            "accessToken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserAuthorizationData(
        accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserAuthorizationData?) {
    // Null values are rejected here, so callers that may pass null need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("UserAuthorizationData").append(')')
  }
}
