/*
 * Converts CastManager.UserContext to and from a JSON object with a "userAuthToken" string and two
 * nested PlatformClientData objects, "platformClient" and "platformProxyClient". Reading collects
 * the three values in any key order and builds the object only after the closing brace. Writing
 * emits them in a fixed order through adapters taken from the supplied Moshi instance.
 */
package com.ixletor.vstb7.cast

import com.ixletor.vstb7.cast.CastManager.PlatformClientData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * {@code JsonAdapter} for {@link UserContext}.
 */
public class CastManager_UserContextJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CastManager.UserContext>() {
  /**
   * The capacity 45 equals the length of the returned text: the 21-character prefix, the
   * 23-character class name and the closing bracket.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CastManager.UserContext").append(')')
    }

  /**
   * Option indexes 0, 1 and 2 line up with the when branches in fromJson, so reordering these
   * names means changing those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userAuthToken", "platformClient",
      "platformProxyClient")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userAuthToken")

  /**
   * Both nested fields share this one adapter.
   */
  private val platformClientDataAdapter: JsonAdapter<PlatformClientData> =
      moshi.adapter(PlatformClientData::class.java, emptySet(), "platformClient")

  public override fun fromJson(reader: JsonReader): CastManager.UserContext {
    var userAuthToken: String? = null
    var platformClient: PlatformClientData? = null
    var platformProxyClient: PlatformClientData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped together with their value; a key that appears twice
      // keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          userAuthToken = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userAuthToken", "userAuthToken", reader)

        }
        1 -> {
          platformClient = platformClientDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("platformClient", "platformClient", reader)

        }
        2 -> {
          // The proxy client is decoded with the same adapter, so it must have the same name and
          // id shape as platformClient.
          platformProxyClient = platformClientDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("platformProxyClient", "platformProxyClient", reader)

        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit JSON null fails inside the loop through unexpectedNull; a key that never
    // appeared fails here through missingProperty.
    return CastManager.UserContext(
        userAuthToken = userAuthToken ?: throw Util.missingProperty("userAuthToken",
            "userAuthToken", reader),
        platformClient = platformClient ?: throw Util.missingProperty("platformClient",
            "platformClient", reader),
        platformProxyClient = platformProxyClient ?: throw Util.missingProperty("platformProxyClient",
            "platformProxyClient", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe is needed
   * to write nullable values.
   */
  public override fun toJson(writer: JsonWriter, value_: CastManager.UserContext?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userAuthToken")
    stringAdapter.toJson(writer, value_.userAuthToken)
    writer.name("platformClient")
    platformClientDataAdapter.toJson(writer, value_.platformClient)
    writer.name("platformProxyClient")
    platformClientDataAdapter.toJson(writer, value_.platformProxyClient)
    writer.endObject()
  }
}
