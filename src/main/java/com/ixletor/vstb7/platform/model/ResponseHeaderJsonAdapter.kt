/*
 * Moshi adapter that converts between JSON objects and ResponseHeader. source, code and message
 * are required and must be non-null, while system_time and errors may be absent, in which case the
 * class's own defaults apply. fromJson records in a bit mask which of the two optional fields
 * appeared. It then calls either the primary constructor directly or, through reflection, the
 * Kotlin default-arguments constructor with that mask. The reflected constructor is cached in
 * constructorRef after the first lookup.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseHeaderJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseHeader>() {
  @Volatile
  private var constructorRef: Constructor<ResponseHeader>? = null

  private val options: JsonReader.Options =
      JsonReader.Options.of("source", "code", "message", "system_time", "errors")
  /**
   * This one adapter is shared by both the source and message fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "source")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "code")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "systemTime")
  private val listOfResponseErrorAdapter: JsonAdapter<List<ResponseError>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResponseError::class.java),
          emptySet(), "subErrors")

  override fun fromJson(reader: JsonReader): ResponseHeader {
    var source: String? = null
    var code: Int? = null
    var message: String? = null
    // When system_time is absent, this 0L still reaches the constructor, but bit 3 stays set in
    // the mask, so the class default of -1 is used instead.
    var systemTime: Long? = 0L
    var subErrors: List<ResponseError>? = null
    // Cleared bits mark defaulted parameters that were present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          source = stringAdapter.fromJson(reader)
          if (source == null) {
            throw Util.unexpectedNull("source", "source", reader)
          }
        }
        1 -> {
          code = intAdapter.fromJson(reader)
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        2 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
        }
        3 -> {
          systemTime = longAdapter.fromJson(reader)
          if (systemTime == null) {
            throw Util.unexpectedNull("systemTime", "system_time", reader)
          }
          // Clears bit 3, the position of systemTime among the constructor parameters, so the
          // constructor takes the JSON value.
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          subErrors = listOfResponseErrorAdapter.fromJson(reader)
          if (subErrors == null) {
            throw Util.unexpectedNull("subErrors", "errors", reader)
          }
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -25 is -1 with bits 3 and 4 cleared, which means both defaulted fields came from JSON. The
    // plain constructor is then enough, and the casts below cannot fail.
    if (mask0 == -25) {
      return ResponseHeader(
          source = source ?: throw Util.missingProperty("source", "source", reader),
          code = code ?: throw Util.missingProperty("code", "code", reader),
          message = message ?: throw Util.missingProperty("message", "message", reader),
          systemTime = systemTime as Long,
          subErrors = subErrors as List<ResponseError>
      )
    }
    // Some defaulted values are absent: go through the synthetic default-arguments constructor
    val localConstructor: Constructor<ResponseHeader> = this.constructorRef
        ?: ResponseHeader::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Example: JSON with system_time but no errors gives mask0 = -1 & ~8 = -9. Bit 4 stays set, so
    // subErrors becomes emptyList() while systemTime comes from JSON. The trailing null fills the
    // DefaultConstructorMarker slot.
    return localConstructor.newInstance(
        source ?: throw Util.missingProperty("source", "source", reader),
        code ?: throw Util.missingProperty("code", "code", reader),
        message ?: throw Util.missingProperty("message", "message", reader),
        systemTime,
        subErrors,
        mask0,
        null
    )
  }

  /**
   * Always writes all five fields, including system_time and errors even when they hold their
   * defaults.
   */
  override fun toJson(writer: JsonWriter, value_: ResponseHeader?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("system_time")
    longAdapter.toJson(writer, value_.systemTime)
    writer.name("errors")
    listOfResponseErrorAdapter.toJson(writer, value_.subErrors)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ResponseHeader").append(')')
    }
}
