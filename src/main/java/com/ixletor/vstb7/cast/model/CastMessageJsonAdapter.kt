/*
 * Reads and writes CastMessage as a JSON object with Moshi, using one adapter per property fetched
 * at construction. Parsing walks the object's keys, ignores unknown ones, and rejects both
 * explicit nulls and missing keys for every property, since all four are required. With no
 * optional fields, the primary constructor is always used, so no bitmask or reflection is needed.
 */
package com.ixletor.vstb7.cast.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CastMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CastMessage>() {
  /**
   * selectName returns indices 0 to 3 for these names in this order, and the when branches in
   * fromJson depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageName", "messageType",
      "messageOrigin", "message")

  private val messageNameAdapter: JsonAdapter<MessageName> =
      moshi.adapter(MessageName::class.java, emptySet(), "messageName")

  private val messageTypeAdapter: JsonAdapter<MessageType> =
      moshi.adapter(MessageType::class.java, emptySet(), "messageType")

  private val messageOriginAdapter: JsonAdapter<MessageOrigin> =
      moshi.adapter(MessageOrigin::class.java, emptySet(), "messageOrigin")

  /**
   * The Any adapter parses the body into Moshi's generic forms (maps, lists, strings, doubles,
   * booleans), and on write it dispatches on the runtime type.
   */
  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "message")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CastMessage").append(')')
  }

  public override fun fromJson(reader: JsonReader): CastMessage {
    var messageName: MessageName? = null
    var messageType: MessageType? = null
    var messageOrigin: MessageOrigin? = null
    var message: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.nextName()
          reader.skipValue()
        }
        0 -> {
          messageName = messageNameAdapter.fromJson(reader)
          if (messageName == null) {
            throw Util.unexpectedNull("messageName", "messageName", reader)
          }
        }
        1 -> {
          messageType = messageTypeAdapter.fromJson(reader)
          if (messageType == null) {
            throw Util.unexpectedNull("messageType", "messageType", reader)
          }
        }
        2 -> {
          messageOrigin = messageOriginAdapter.fromJson(reader)
          if (messageOrigin == null) {
            throw Util.unexpectedNull("messageOrigin", "messageOrigin", reader)
          }
        }
        3 -> {
          message = anyAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
        }
      }
    }
    reader.endObject()
    // Each elvis throw reports a key that never appeared, as distinct from unexpectedNull, which
    // reports a key that was present with a null value.
    return CastMessage(
        messageName = messageName ?: throw Util.missingProperty("messageName", "messageName",
            reader),
        messageType = messageType ?: throw Util.missingProperty("messageType", "messageType",
            reader),
        messageOrigin = messageOrigin ?: throw Util.missingProperty("messageOrigin", "messageOrigin", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  /**
   * Null values are rejected, so callers must wrap the adapter with nullSafe() to allow them; keys
   * are written in the same order as the options table.
   */
  public override fun toJson(writer: JsonWriter, value_: CastMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageName")
    messageNameAdapter.toJson(writer, value_.messageName)
    writer.name("messageType")
    messageTypeAdapter.toJson(writer, value_.messageType)
    writer.name("messageOrigin")
    messageOriginAdapter.toJson(writer, value_.messageOrigin)
    writer.name("message")
    anyAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
