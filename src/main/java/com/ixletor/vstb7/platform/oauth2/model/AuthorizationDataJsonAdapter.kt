/*
 * Reads and writes AuthorizationData as a JSON object with Moshi, handing each field to a string,
 * int or nullable-string adapter obtained once from the Moshi instance. Reading matches names
 * against a fixed option list, skips unknown names, and throws on an explicit null for the three
 * non-null fields. A bit mask records which defaulted fields were present. When both were present
 * the primary constructor is called; otherwise a reflectively found defaults constructor fills in
 * the missing ones. Writing emits all four names in declaration order.
 */
package com.ixletor.vstb7.platform.oauth2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AuthorizationDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthorizationData>() {
  /**
   * selectName returns indexes 0 to 3 in this order, and the when below switches on them, so the
   * two orders must match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken",
      "tokenExpiresInSeconds", "tokenType", "scope")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenExpiresInSeconds")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "scope")

  @Volatile
  private var constructorRef: Constructor<AuthorizationData>? = null

  override fun fromJson(reader: JsonReader): AuthorizationData {
    var accessToken: String? = null
    // This starts at 0, not null, so a primitive int can still be passed to the defaults
    // constructor when the key is absent; the mask then makes that 0 ignored.
    var tokenExpiresInSeconds: Int? = 0
    var tokenType: String? = null
    var scope: String? = null
    // With all bits set, every parameter starts as use-default; bit value 2 is
    // tokenExpiresInSeconds and bit value 8 is scope, matching their constructor positions 1 and
    // 3.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "accessToken", "accessToken", reader)
        1 -> {
          tokenExpiresInSeconds = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tokenExpiresInSeconds", "tokenExpiresInSeconds", reader)
          mask = mask and 2.inv()
        }
        2 -> tokenType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tokenType", "tokenType", reader)
        3 -> {
          scope = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
      }
    }
    reader.endObject()
    // Every defaulted property was read, so the primary constructor can be used directly.
    if (mask == -11) {
      return AuthorizationData(
          accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
              reader),
          tokenExpiresInSeconds = tokenExpiresInSeconds!!,
          tokenType = tokenType ?: throw Util.missingProperty("tokenType", "tokenType", reader),
          scope = scope
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AuthorizationData> = this.constructorRef ?:
          AuthorizationData::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
          tokenExpiresInSeconds,
          tokenType ?: throw Util.missingProperty("tokenType", "tokenType", reader),
          scope,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AuthorizationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("tokenExpiresInSeconds")
    intAdapter.toJson(writer, value_.tokenExpiresInSeconds)
    writer.name("tokenType")
    stringAdapter.toJson(writer, value_.tokenType)
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value_.scope)
    writer.endObject()
  }

  /**
   * 39 is the exact length of the built string: 21 characters for the prefix, 17 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AuthorizationData").append(')') }
}
