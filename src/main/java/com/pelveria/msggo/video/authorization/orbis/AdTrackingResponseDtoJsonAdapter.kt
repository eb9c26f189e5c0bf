/*
 * Converts AdTrackingResponseDto to and from a JSON object whose only recognised key is avails,
 * passing the array to a list adapter for AvailDto obtained from Moshi. fromJson skips every other
 * key. It rejects an explicit null with unexpectedNull and an absent avails with missingProperty.
 * toJson refuses a null value and writes the single key.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdTrackingResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdTrackingResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("avails")

    private val listOfAvailDtoAdapter: JsonAdapter<List<AvailDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AvailDto::class.java), emptySet(),
        "avails")

    /**
     * A capacity of 43 matches the length of GeneratedJsonAdapter(AdTrackingResponseDto).
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AdTrackingResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AdTrackingResponseDto {
        var avails: List<AvailDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 means the key matched avails; a JSON null here raises unexpectedNull
                // rather than missingProperty.
                0 -> avails = listOfAvailDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("avails", "avails", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdTrackingResponseDto(
            avails = avails ?: throw Util.missingProperty("avails", "avails", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AdTrackingResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avails")
        listOfAvailDtoAdapter.toJson(writer, value.avails)
        writer.endObject()
    }
}
