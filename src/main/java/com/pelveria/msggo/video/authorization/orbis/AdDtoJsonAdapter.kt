/*
 * Converts AdDto to and from JSON objects with the keys skipOffset and trackingEvents, passing
 * each value to a nested adapter obtained from Moshi. fromJson records in a bit mask whether
 * skipOffset appeared. It then either calls the constructor directly or calls the synthetic
 * defaults constructor through a cached reflective reference. toJson writes both keys in a fixed
 * order on every call.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdDto>() {
    /**
     * The key order fixes the indices that selectName returns: 0 for skipOffset and 1 for
     * trackingEvents.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("skipOffset",
        "trackingEvents")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "skipOffset")

    private val listOfTrackingEventDtoAdapter: JsonAdapter<List<TrackingEventDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TrackingEventDto::class.java),
        emptySet(), "trackingEvents")

    /**
     * This is filled on the first reflective construction and reused afterwards, and it is
     * volatile so that a reference stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<AdDto>? = null

    /**
     * A capacity of 27 is the exact length of GeneratedJsonAdapter(AdDto).
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("AdDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AdDto {
        var skipOffset: Double? = null
        var trackingEvents: List<TrackingEventDto>? = null
        // Bit 0 is cleared only when skipOffset appears, even if its value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    skipOffset = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // An explicit JSON null fails here, while an absent key fails later as a missing
                // property.
                1 -> trackingEvents = listOfTrackingEventDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("trackingEvents", "trackingEvents", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With skipOffset present, mask0 is -2 and the parsed value is passed directly. Without
        // it, mask0 stays -1, and the set bit 0 tells the defaults constructor to use AdDto's own
        // default.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AdDto(
                skipOffset = skipOffset,
                trackingEvents = trackingEvents ?: throw Util.missingProperty("trackingEvents",
                    "trackingEvents", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<AdDto> = this.constructorRef ?:
            AdDto::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            return localConstructor.newInstance(
                skipOffset,
                trackingEvents ?: throw Util.missingProperty("trackingEvents", "trackingEvents",
                    reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("skipOffset")
        nullableDoubleAdapter.toJson(writer, value.skipOffset)
        writer.name("trackingEvents")
        listOfTrackingEventDtoAdapter.toJson(writer, value.trackingEvents)
        writer.endObject()
    }
}
