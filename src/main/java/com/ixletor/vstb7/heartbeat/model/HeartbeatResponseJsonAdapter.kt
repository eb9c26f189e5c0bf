/*
 * Converts HeartbeatResponse objects to and from JSON with Moshi, mapping thirteen JSON names to
 * constructor parameters. Reading walks the object once: it matches each name against a prebuilt
 * options table, decodes the value with an adapter for that field's type, and records in a bitmask
 * which fields were seen. When all thirteen were seen, the primary constructor is called.
 * Otherwise a defaults constructor, found by reflection and cached across calls, receives the mask
 * so that unseen fields take their declared defaults. Writing emits every field under its JSON
 * name in a fixed order.
 */
package com.ixletor.vstb7.heartbeat.model

import com.ixletor.vstb7.player.event.BlackoutAction
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class HeartbeatResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HeartbeatResponse>() {
  @Volatile
  private var constructorRef: Constructor<HeartbeatResponse>? = null

  /**
   * The index of each name here is its branch number in the when block of fromJson, so this order
   * must stay in step with it; pgmStartTime and pgmEndTime feed the programStartTime and
   * programEndTime fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("heartbeatToken",
      "blackoutUrl",
      "blackoutAction",
      "liveStartTime",
      "liveEndTime",
      "pgmStartTime",
      "pgmEndTime",
      "livePlaybackMode",
      "heartbeatAction",
      "live360Enabled",
      "live360StartTime",
      "live360EndTime",
      "live360ContentId")

  /**
   * One String adapter is shared by all nine String fields, for both reading and writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "heartbeatToken")

  private val nullableBlackoutActionAdapter: JsonAdapter<BlackoutAction?> =
      moshi.adapter(BlackoutAction::class.java, emptySet(), "blackoutAction")

  private val nullablePlaybackModeAdapter: JsonAdapter<PlaybackMode?> =
      moshi.adapter(PlaybackMode::class.java, emptySet(), "livePlaybackMode")

  private val nullableHeartbeatActionAdapter: JsonAdapter<HeartbeatAction?> =
      moshi.adapter(HeartbeatAction::class.java, emptySet(), "heartbeatAction")

  /**
   * javaObjectType requests the boxed Boolean, so this field can hold null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "live360Enabled")

  public override fun fromJson(reader: JsonReader): HeartbeatResponse {
    // One bit per field; a bit is cleared once its field has been read
    var mask0 = -1
    // Locals start as null; a field absent from the JSON keeps null here, but its mask bit stays
    // set, so the defaults constructor ignores this null.
    var heartbeatToken: String? = null
    var blackoutUrl: String? = null
    var blackoutAction: BlackoutAction? = null
    var liveStartTime: String? = null
    var liveEndTime: String? = null
    var programStartTime: String? = null
    var programEndTime: String? = null
    var livePlaybackMode: PlaybackMode? = null
    var heartbeatAction: HeartbeatAction? = null
    var live360Enabled: Boolean? = null
    var live360StartTime: String? = null
    var live360EndTime: String? = null
    var live360ContentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names return -1; a repeated name overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          heartbeatToken = nullableStringAdapter.fromJson(reader)
          // A JSON null still clears the bit, so an explicit null reaches the constructor instead
          // of the default; for example, after reading only heartbeatToken, mask0 is -1 and
          // 0xFFFFFFFE, which is -2.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          blackoutUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          blackoutAction = nullableBlackoutActionAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          liveStartTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          liveEndTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          programStartTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          programEndTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          livePlaybackMode = nullablePlaybackModeAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          heartbeatAction = nullableHeartbeatActionAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          live360Enabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          live360StartTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          live360EndTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          live360ContentId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        -1 -> {
          // selectName leaves an unmatched name unread, so both the name and its value must be
          // skipped to move on.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All fields were present, so the primary constructor can be called directly
    if (mask0 == -8192) {
      return HeartbeatResponse(
          heartbeatToken = heartbeatToken,
          blackoutUrl = blackoutUrl,
          blackoutAction = blackoutAction,
          liveStartTime = liveStartTime,
          liveEndTime = liveEndTime,
          programStartTime = programStartTime,
          programEndTime = programEndTime,
          livePlaybackMode = livePlaybackMode,
          heartbeatAction = heartbeatAction,
          live360Enabled = live360Enabled,
          live360StartTime = live360StartTime,
          live360EndTime = live360EndTime,
          live360ContentId = live360ContentId
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing fields
    val localConstructor: Constructor<HeartbeatResponse> = this.constructorRef
        ?: HeartbeatResponse::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            BlackoutAction::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            PlaybackMode::class.java,
            HeartbeatAction::class.java,
            Boolean::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // mask0 goes in as the default-argument bitmask: each set bit makes the constructor use the
    // declared default for that position, and bits above the thirteenth are tied to no parameter;
    // the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        heartbeatToken,
        blackoutUrl,
        blackoutAction,
        liveStartTime,
        liveEndTime,
        programStartTime,
        programEndTime,
        livePlaybackMode,
        heartbeatAction,
        live360Enabled,
        live360StartTime,
        live360EndTime,
        live360ContentId,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * A null value throws instead of writing JSON null; each field is passed to its adapter even
   * when null, in options order, with the program times written under the pgm names.
   */
  public override fun toJson(writer: JsonWriter, `value`: HeartbeatResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("heartbeatToken")
    nullableStringAdapter.toJson(writer, `value`.heartbeatToken)
    writer.name("blackoutUrl")
    nullableStringAdapter.toJson(writer, `value`.blackoutUrl)
    writer.name("blackoutAction")
    nullableBlackoutActionAdapter.toJson(writer, `value`.blackoutAction)
    writer.name("liveStartTime")
    nullableStringAdapter.toJson(writer, `value`.liveStartTime)
    writer.name("liveEndTime")
    nullableStringAdapter.toJson(writer, `value`.liveEndTime)
    writer.name("pgmStartTime")
    nullableStringAdapter.toJson(writer, `value`.programStartTime)
    writer.name("pgmEndTime")
    nullableStringAdapter.toJson(writer, `value`.programEndTime)
    writer.name("livePlaybackMode")
    nullablePlaybackModeAdapter.toJson(writer, `value`.livePlaybackMode)
    writer.name("heartbeatAction")
    nullableHeartbeatActionAdapter.toJson(writer, `value`.heartbeatAction)
    writer.name("live360Enabled")
    nullableBooleanAdapter.toJson(writer, `value`.live360Enabled)
    writer.name("live360StartTime")
    nullableStringAdapter.toJson(writer, `value`.live360StartTime)
    writer.name("live360EndTime")
    nullableStringAdapter.toJson(writer, `value`.live360EndTime)
    writer.name("live360ContentId")
    nullableStringAdapter.toJson(writer, `value`.live360ContentId)
    writer.endObject()
  }

  /**
   * The initial capacity of 39 is exactly the length of GeneratedJsonAdapter(HeartbeatResponse):
   * 21 + 17 + 1.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HeartbeatResponse").append(')')
  }
}
