/*
 * Reads and writes TrackingEventDto as a JSON object through Moshi, handing each field to a child
 * adapter that is taken from the Moshi instance once, at construction. fromJson matches keys by
 * index against options and keeps each value in a nullable local. It then builds the DTO directly,
 * or through the Kotlin defaults constructor when skipOffset was absent; that constructor is found
 * by reflection and cached. toJson writes all five fields in a fixed order under their JSON names.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TrackingEventDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackingEventDto>() {
  /**
   * The key order fixes the indices that selectName returns and that fromJson's when branches
   * match, so reordering these keys means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("beaconUrls", "eventType",
      "durationInSeconds", "startTimeInSeconds", "skipOffset")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "beaconUrls")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventType")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "duration")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.java,
      emptySet(), "skipOffset")

  /**
   * Holds the defaults constructor after its first lookup so later reads skip
   * getDeclaredConstructor; Volatile makes a stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<TrackingEventDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TrackingEventDto").append(')')
  }

  override fun fromJson(reader: JsonReader): TrackingEventDto {
    var beaconUrls: List<String>? = null
    var eventType: String? = null
    var duration: Double? = null
    var startTime: Double? = null
    var skipOffset: Double? = null
    // Bit 4 stands for skipOffset, the fifth constructor parameter and the only one with a
    // default; a set bit tells the defaults constructor to use that default, and every bit starts
    // set.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; an explicit null for any of the four required
      // fields throws at once, while skipOffset accepts null.
      when (reader.selectName(options)) {
        0 -> {
          beaconUrls = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beaconUrls",
              "beaconUrls", reader)
        }
        1 -> {
          eventType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType",
              "eventType", reader)
        }
        2 -> {
          duration = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "durationInSeconds", reader)
        }
        3 -> {
          startTime = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "startTimeInSeconds", reader)
        }
        4 -> {
          skipOffset = nullableDoubleAdapter.fromJson(reader)
          // Clearing the bit records that the key appeared, even with a null value, so the
          // supplied value is used instead of the default.
          mask = mask and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input containing "skipOffset": null leaves mask at -17 and takes this branch, while
    // input without skipOffset leaves mask at -1 and takes the reflective path, where null comes
    // from the declared default.
    if (mask == 0x00000010.inv()) {
      // Every parameter with a default value was present, so call the constructor directly
      return TrackingEventDto(
          beaconUrls = beaconUrls ?: throw Util.missingProperty("beaconUrls", "beaconUrls", reader),
          eventType = eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
          duration = duration ?: throw Util.missingProperty("duration", "durationInSeconds", reader),
          startTime = startTime ?: throw Util.missingProperty("startTime", "startTimeInSeconds",
              reader),
          skipOffset = skipOffset
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor with a mask argument
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TrackingEventDto> =
          this.constructorRef ?:
              TrackingEventDto::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                  Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                  Double::class.javaObjectType, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required fields are still checked before the call; the arguments follow the parameter
      // types looked up above, then the mask, then null for the marker parameter.
      return localConstructor.newInstance(
          beaconUrls ?: throw Util.missingProperty("beaconUrls", "beaconUrls", reader),
          eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
          duration ?: throw Util.missingProperty("duration", "durationInSeconds", reader),
          startTime ?: throw Util.missingProperty("startTime", "startTimeInSeconds", reader),
          skipOffset,
          mask,
          null
      )
    }
  }

  /**
   * Every field is written, skipOffset included when it is null; whether that null reaches the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: TrackingEventDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("beaconUrls")
    listOfStringAdapter.toJson(writer, value_.beaconUrls)
    writer.name("eventType")
    stringAdapter.toJson(writer, value_.eventType)
    writer.name("durationInSeconds")
    doubleAdapter.toJson(writer, value_.duration)
    writer.name("startTimeInSeconds")
    doubleAdapter.toJson(writer, value_.startTime)
    writer.name("skipOffset")
    nullableDoubleAdapter.toJson(writer, value_.skipOffset)
    writer.endObject()
  }
}
