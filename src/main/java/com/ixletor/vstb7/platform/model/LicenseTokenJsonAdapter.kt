/*
 * Converts a LicenseToken to and from a JSON object with three required string keys: type, name
 * and value. fromJson collects each key into a nullable local while walking the object, then
 * checks that all three were found before building the token. toJson always writes all three keys
 * in the same order.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LicenseTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LicenseToken>() {
  /**
   * The positions 0, 1 and 2 returned by selectName follow this order and pick the branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "value")

  /**
   * This one String adapter reads and writes all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  public override fun fromJson(reader: JsonReader): LicenseToken {
    var type: String? = null
    var name: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a JSON null value throws at once instead of being treated as missing;
        // a repeated key keeps its last value.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in the order type, name, value, so with several keys absent only the first,
    // type, is reported.
    return LicenseToken(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LicenseToken?) {
    if (value_ == null) {
      // This adapter never writes JSON null itself; callers needing that must wrap it with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output order type, name, value does not depend on the order read in.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LicenseToken").append(')') }
}
