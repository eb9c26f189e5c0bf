/*
 * Reads and writes CustomEventBlacklistFilter as JSON with a single key, handing the list itself
 * to a Moshi List<String> adapter. fromJson records which fields were present in a bit mask. It
 * then calls either the plain constructor or Kotlin's default-argument constructor, caching the
 * latter after the first reflective lookup.
 */
package com.ixletor.vstb7.analytics.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomEventBlacklistFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomEventBlacklistFilter>() {
    private val options: JsonReader.Options = JsonReader.Options.of("black_listed_custom_events")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, kotlin.String::class.java),
            emptySet(), "blackListedCustomEvents")

    @Volatile
    private var constructorRef: Constructor<CustomEventBlacklistFilter>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("CustomEventBlacklistFilter").append(')')
        }

    override fun fromJson(reader: JsonReader): CustomEventBlacklistFilter {
        var blackListedCustomEvents: List<String>? = null
        // Every bit starts set, and a cleared bit marks a field that was read from JSON; bit 0 is
        // the only field.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for the list throws instead of falling back to the
                // default.
                0 -> {
                    // blackListedCustomEvents
                    blackListedCustomEvents = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blackListedCustomEvents",
                            "black_listed_custom_events", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key is present, the mask is -2 (only bit 0 cleared) and the primary constructor
        // runs. If the key is absent, the mask stays -1 and is passed to the synthetic
        // constructor, so emptyList() is used.
        return if (mask0 == 0xfffffffe.toInt()) {
            CustomEventBlacklistFilter(
                blackListedCustomEvents as List<String>
            )
        } else {
            // The constructor reference is volatile, so concurrent first calls may each perform
            // the lookup before one of them stores it.
            val localConstructor: Constructor<CustomEventBlacklistFilter> =
                this.constructorRef ?: CustomEventBlacklistFilter::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                blackListedCustomEvents,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CustomEventBlacklistFilter?) {
        // Null values are rejected; callers must wrap the adapter with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("black_listed_custom_events")
        listOfStringAdapter.toJson(writer, value_.blackListedCustomEvents)
        writer.endObject()
    }
}
