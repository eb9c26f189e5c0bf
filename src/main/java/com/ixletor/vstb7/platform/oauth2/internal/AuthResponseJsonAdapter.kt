/*
 * Converts AuthResponse to and from JSON with Moshi by matching the seven wire names to
 * constructor parameters. fromJson records which names it has seen in a bit mask. It then uses
 * either the plain constructor or Kotlin's defaults-filling constructor, which is looked up once
 * by reflection and cached. toJson always writes all seven names and emits null for absent
 * strings.
 */
package com.ixletor.vstb7.platform.oauth2.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthResponse>() {
  /**
   * This order sets the indices that selectName returns below, so it must stay in step with the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "error_description",
      "error_uri", "access_token", "expires_in", "token_type", "scope")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "error")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Integer.TYPE, emptySet(),
      "tokenExpiresInSeconds")

  /**
   * Cached after the first partially filled object is built. It is volatile so other threads see
   * it, and a race only repeats an equivalent lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AuthResponse>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AuthResponse").append(')') }

  override fun fromJson(reader: JsonReader): AuthResponse {
    var error: String? = null
    var errorDescription: String? = null
    var errorUri: String? = null
    var accessToken: String? = null
    var tokenExpiresInSeconds: Int? = 0
    var tokenType: String? = null
    var scope: String? = null
    // Starts with every bit set. Reading field n clears bit n, so any bits still set in the low
    // seven mark parameters that must take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          errorDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          errorUri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // An explicit JSON null for expires_in throws here instead of falling back to the
          // default.
          tokenExpiresInSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "tokenExpiresInSeconds", "expires_in", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          tokenType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          scope = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all seven low bits are cleared, meaning every name appeared.
    if (mask0 == 0xffffff80.toInt()) {
      // Every field was read, so the primary constructor can be used directly.
      return AuthResponse(
          error = error,
          errorDescription = errorDescription,
          errorUri = errorUri,
          accessToken = accessToken,
          tokenExpiresInSeconds = tokenExpiresInSeconds as Int,
          tokenType = tokenType,
          scope = scope
      )
    }
    // Example: a reply with only access_token and token_type leaves mask0 at 0xffffffd7, so the
    // other five parameters take their declared defaults, including Integer.MIN_VALUE for the
    // expiry rather than the local zero.
    val localConstructor: Constructor<AuthResponse> = this.constructorRef ?:
        AuthResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, Integer.TYPE, String::class.java,
            String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter that distinguishes this constructor from the
    // primary one.
    return localConstructor.newInstance(
        /* error = */error,
        /* errorDescription = */errorDescription,
        /* errorUri = */errorUri,
        /* accessToken = */accessToken,
        /* tokenExpiresInSeconds = */tokenExpiresInSeconds,
        /* tokenType = */tokenType,
        /* scope = */scope,
        /* mask0 = */mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthResponse?) {
    // Null input throws, so a caller that needs nullable values must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("error_description")
    nullableStringAdapter.toJson(writer, value_.errorDescription)
    writer.name("error_uri")
    nullableStringAdapter.toJson(writer, value_.errorUri)
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("expires_in")
    intAdapter.toJson(writer, value_.tokenExpiresInSeconds)
    writer.name("token_type")
    nullableStringAdapter.toJson(writer, value_.tokenType)
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value_.scope)
    writer.endObject()
  }
}
