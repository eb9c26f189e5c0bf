/*
 * Converts Promo objects to and from JSON objects whose keys are contentId, catalogType, duration,
 * start, end, skippable and skipOffset. fromJson reads the object once, matches each key against a
 * fixed options table and stores each typed value in a local. It also keeps a bit mask of which of
 * the two defaulted properties appeared. After the object closes, it builds the Promo with the
 * primary constructor, or with a reflected Kotlin defaults constructor cached in constructorRef
 * when a default is needed. toJson writes all seven keys in the same order, using the same three
 * delegate adapters built from the Moshi instance.
 */
package com.ixletor.vstb7.player.promo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST", "RedundantSuppression")
public class PromoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Promo>() {
    /**
     * Order matters: selectName returns a key's position in this list, and the when branches 0
     * through 6 in fromJson rely on those positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentId",
        "catalogType", "duration", "start",
        "end", "skippable", "skipOffset")

    /**
     * One delegate per value type: this string adapter serves both id and type, and the double
     * adapter below serves all four numeric fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "duration")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isSkippable")

    /**
     * The reflective lookup runs at most once per thread that finds this field empty. Volatile
     * makes a stored reference visible to other threads; two racing first calls may each look it
     * up and store an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<Promo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Promo)"
    }

    override fun fromJson(reader: JsonReader): Promo {
        var result: Promo
        // These starting values only take effect when the key appears. When it is absent, its mask
        // bit tells the defaults constructor to ignore them and use Promo's own defaults, false
        // and -1.0, so skipOffset's 0.0 never reaches the object.
        var isSkippable: Boolean? = false
        var skipOffset: Double? = 0.0
        reader.beginObject()
        // -1 sets every bit, and a set bit means "use the default" for that parameter. Counting id
        // as bit 0, bit 5 (0x20) is isSkippable and bit 6 (0x40) is skipOffset.
        var mask0 = -1
        var id: String? = null
        var type: String? = null
        var duration: Double? = null
        var startTimeOffset: Double? = null
        var endTimeOffset: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key, so extra fields are ignored rather than rejected.
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once with unexpectedNull. An absent key
                    // is only caught after the loop, by missingProperty.
                    if (id == null) {
                        var exception: JsonDataException = Util.unexpectedNull("id", "contentId", reader)
                        throw exception }
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        var exception: JsonDataException = Util.unexpectedNull("type", "catalogType", reader)
                        throw exception }
                }
                2 -> {
                    duration = doubleAdapter.fromJson(reader)
                    if (duration == null) {
                        var exception: JsonDataException = Util.unexpectedNull("duration", "duration", reader)
                        throw exception }
                }
                3 -> {
                    startTimeOffset = doubleAdapter.fromJson(reader)
                    if (startTimeOffset == null) {
                        var exception: JsonDataException = Util.unexpectedNull("startTimeOffset", "start", reader)
                        throw exception }
                }
                4 -> {
                    endTimeOffset = doubleAdapter.fromJson(reader)
                    if (endTimeOffset == null) {
                        var exception: JsonDataException = Util.unexpectedNull("endTimeOffset", "end", reader)
                        throw exception }
                }
                5 -> {
                    isSkippable = booleanAdapter.fromJson(reader)
                    if (isSkippable == null) {
                        var exception: JsonDataException = Util.unexpectedNull("isSkippable", "skippable", reader)
                        throw exception }
                    // Clearing bit 5 marks isSkippable as supplied. For example, if only skippable
                    // is present, the mask ends as ~0x20, not ~0x60, so the else branch runs and
                    // skipOffset becomes -1.0.
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    skipOffset = doubleAdapter.fromJson(reader)
                    if (skipOffset == null) {
                        var exception: JsonDataException = Util.unexpectedNull("skipOffset", "skipOffset", reader)
                        throw exception }
                    mask0 = mask0 and 0x00000040.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Both optional properties were present, so the primary constructor can be used directly.
        if (mask0 == 0x00000060.inv()) {
            // Required keys are checked in the order id, type, duration, start, end, so only the
            // first missing one is reported.
            if (id == null) {
                var exception: JsonDataException = Util.missingProperty("id", "contentId", reader)
                throw exception
            }
            if (type == null) {
                var exception: JsonDataException = Util.missingProperty("type", "catalogType", reader)
                throw exception
            }
            if (duration == null) {
                var exception: JsonDataException = Util.missingProperty("duration", "duration", reader)
                throw exception
            }
            var durationNonNull: Double = duration
            if (startTimeOffset == null) {
                var exception: JsonDataException = Util.missingProperty("startTimeOffset", "start", reader)
                throw exception
            }
            var startTimeOffsetNonNull: Double = startTimeOffset
            if (endTimeOffset == null) {
                var exception: JsonDataException = Util.missingProperty("endTimeOffset", "end", reader)
                throw exception
            }
            var endTimeOffsetNonNull: Double = endTimeOffset
            // These casts hold because a mask equal to ~0x60 means both keys were read, and each
            // read already rejected null.
            var isSkippableNonNull: Boolean = isSkippable as Boolean
            var skipOffsetNonNull: Double = skipOffset as Double
            result = Promo(
                id = id,
                type = type,
                duration = durationNonNull,
                startTimeOffset = startTimeOffsetNonNull,
                endTimeOffset = endTimeOffsetNonNull,
                isSkippable = isSkippableNonNull,
                skipOffset = skipOffsetNonNull
            )
        } else {
            var localConstructor: Constructor<Promo>? = constructorRef
            if (localConstructor == null) {
                // The parameter list is Promo's seven property types followed by the int mask and
                // the marker type, which is the shape of Kotlin's defaults constructor for a class
                // with default arguments.
                localConstructor = Promo::class.java.getDeclaredConstructor(String::class.java, String::class.java, java.lang.Double.TYPE, java.lang.Double.TYPE, java.lang.Double.TYPE, java.lang.Boolean.TYPE, java.lang.Double.TYPE, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The same required-key checks repeat here because this branch runs whenever either
            // optional key was missing.
            if (id == null) {
                val exception: JsonDataException = Util.missingProperty("id", "contentId", reader)
                throw exception
            }
            if (type == null) {
                val exception: JsonDataException = Util.missingProperty("type", "catalogType", reader)
                throw exception
            }
            if (duration == null) {
                val exception: JsonDataException = Util.missingProperty("duration", "duration", reader)
                throw exception
            }
            if (startTimeOffset == null) {
                val exception: JsonDataException = Util.missingProperty("startTimeOffset", "start", reader)
                throw exception
            }
            if (endTimeOffset == null) {
                val exception: JsonDataException = Util.missingProperty("endTimeOffset", "end", reader)
                throw exception
            }
            // mask0 fills the int slot, so each parameter whose bit is still set gets its declared
            // default instead of the value passed.
            result = localConstructor.newInstance(
                id,
                type,
                duration,
                startTimeOffset,
                endTimeOffset,
                isSkippable,
                skipOffset,
                mask0,
          // DefaultConstructorMarker
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Promo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when it holds its default value, so skipOffset appears
        // explicitly as -1.0 when no offset was set.
        writer.beginObject()
        writer.name("contentId")
        stringAdapter.toJson(writer, value_.id)
        writer.name("catalogType")
        stringAdapter.toJson(writer, value_.type)
        writer.name("duration")
        doubleAdapter.toJson(writer, value_.duration)
        writer.name("start")
        doubleAdapter.toJson(writer, value_.startTimeOffset)
        writer.name("end")
        doubleAdapter.toJson(writer, value_.endTimeOffset)
        writer.name("skippable")
        booleanAdapter.toJson(writer, value_.isSkippable)
        writer.name("skipOffset")
        doubleAdapter.toJson(writer, value_.skipOffset)
        writer.endObject()
    }
}
