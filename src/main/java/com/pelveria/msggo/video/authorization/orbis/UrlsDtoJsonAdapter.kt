/*
 * Converts UrlsDto to and from a JSON object with the keys hls and dash, parsing both with
 * VideoUrlDto adapters taken from Moshi at construction. fromJson collects the values, skips
 * unknown keys and builds the DTO directly, because neither property has a default value.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UrlsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UrlsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hls", "dash")

  private val videoUrlDtoAdapter: JsonAdapter<VideoUrlDto> = moshi.adapter(VideoUrlDto::class.java,
      emptySet(), "hls")

  /**
   * Targets the same type as videoUrlDtoAdapter but is typed as nullable, so an explicit JSON null
   * for dash is accepted.
   */
  private val nullableVideoUrlDtoAdapter: JsonAdapter<VideoUrlDto?> =
      moshi.adapter(VideoUrlDto::class.java, emptySet(), "dash")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("UrlsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): UrlsDto {
    var hls: VideoUrlDto? = null
    var dash: VideoUrlDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hls = videoUrlDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hls", "hls",
              reader)
        }
        // A null dash and a missing dash both end up as null, and a repeated key keeps the last
        // value.
        1 -> dash = nullableVideoUrlDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // hls fails in two ways: an explicit null fails inside the loop with unexpectedNull, and an
    // absent key fails here with missingProperty.
    return UrlsDto(
        hls = hls ?: throw Util.missingProperty("hls", "hls", reader),
        dash = dash
    )
  }

  /**
   * Writes hls and then dash; a null value_ is rejected, so callers that need nullable values must
   * wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UrlsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hls")
    videoUrlDtoAdapter.toJson(writer, value_.hls)
    writer.name("dash")
    nullableVideoUrlDtoAdapter.toJson(writer, value_.dash)
    writer.endObject()
  }
}
