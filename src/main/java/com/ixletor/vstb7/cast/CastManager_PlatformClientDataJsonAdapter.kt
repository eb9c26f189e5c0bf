/*
 * Converts CastManager.PlatformClientData to and from a JSON object whose two keys, "name" and
 * "id", both hold strings. Reading fills local variables key by key and builds the object only
 * after the whole object is consumed, while writing emits the keys in a fixed order.
 */
package com.ixletor.vstb7.cast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * {@code JsonAdapter} for {@link PlatformClientData}.
 */
public class CastManager_PlatformClientDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CastManager.PlatformClientData>() {
  /**
   * The capacity 52 is the exact length of the returned text: the 21-character prefix, the
   * 30-character class name and the closing bracket.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CastManager.PlatformClientData").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("name", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun fromJson(reader: JsonReader): CastManager.PlatformClientData {
    var name: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, 0 for "name" and 1 for "id", or -1 for any
      // other key; a repeated key overwrites the earlier value, so {"id":"a","id":"b"} yields id
      // "b".
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "name", reader)

        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit JSON null fails earlier through unexpectedNull, while a key that never appeared
    // fails here through missingProperty.
    return CastManager.PlatformClientData(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CastManager.PlatformClientData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
