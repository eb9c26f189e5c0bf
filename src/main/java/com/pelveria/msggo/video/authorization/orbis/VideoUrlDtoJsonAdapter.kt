/*
 * Converts VideoUrlDto to and from JSON with Moshi. Reading walks the object's names through
 * options. A null or missing primary fails, backup may be null or absent, and unknown names are
 * skipped. Writing emits primary then backup through the same two string adapters.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VideoUrlDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoUrlDto>() {
  /**
   * The position in this list is what selectName returns: 0 for primary, 1 for backup, and -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("primary", "backup")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "primary")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "backup")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("VideoUrlDto").append(')')
  }

  override fun fromJson(reader: JsonReader): VideoUrlDto {
    var primary: String? = null
    var backup: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for primary fails here at once. A key that is absent is caught
        // after the loop. If a key repeats, the last value wins.
        0 -> primary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primary",
            "primary", reader)
        1 -> backup = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"primary":"a"} gives primary "a" and backup null, while {"backup":"b"} throws
    // the missing-property error.
    return VideoUrlDto(
        primary = primary ?: throw Util.missingProperty("primary", "primary", reader),
        backup = backup
    )
  }

  override fun toJson(writer: JsonWriter, value_: VideoUrlDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("primary")
    stringAdapter.toJson(writer, value_.primary)
    writer.name("backup")
    nullableStringAdapter.toJson(writer, value_.backup)
    writer.endObject()
  }
}
