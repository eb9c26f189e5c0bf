/*
 * Reads and writes a LicenseRefreshResponse as a JSON object with one required string key,
 * licenseUrl. fromJson scans every key, keeps licenseUrl, skips all others and builds the response
 * only after the object closes; toJson writes the same single key back.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LicenseRefreshResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LicenseRefreshResponse>() {
  /**
   * selectName returns 0 for licenseUrl and -1 for any other key, matching the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("licenseUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "licenseUrl")

  public override fun fromJson(reader: JsonReader): LicenseRefreshResponse {
    var licenseUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once; if the key appears twice, the last value wins.
        0 -> licenseUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("licenseUrl",
            "licenseUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key needs both its name and its whole value skipped, or the next selectName
          // would read the value as a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without licenseUrl, such as {}, fails here with a missing-property error.
    return LicenseRefreshResponse(
        licenseUrl = licenseUrl ?: throw Util.missingProperty("licenseUrl", "licenseUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LicenseRefreshResponse?) {
    if (value_ == null) {
      // This adapter never writes JSON null itself; callers needing that must wrap it with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("licenseUrl")
    stringAdapter.toJson(writer, value_.licenseUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("LicenseRefreshResponse").append(')') }
}
