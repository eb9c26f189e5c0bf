/*
 * Converts AvailDto to and from a JSON object with the single key ads, delegating the array to a
 * list adapter for AdDto obtained from Moshi. fromJson skips unknown keys and fails on both a null
 * and an absent ads. toJson rejects a null value.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AvailDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AvailDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ads")

    private val listOfAdDtoAdapter: JsonAdapter<List<AdDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdDto::class.java), emptySet(), "ads")

    /**
     * A capacity of 30 is the length of GeneratedJsonAdapter(AvailDto).
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("AvailDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AvailDto {
        var ads: List<AdDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ads = listOfAdDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ads",
                    "ads", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no ads key was read, ads is still null and construction fails with missingProperty.
        return AvailDto(
            ads = ads ?: throw Util.missingProperty("ads", "ads", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AvailDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ads")
        listOfAdDtoAdapter.toJson(writer, value.ads)
        writer.endObject()
    }
}
