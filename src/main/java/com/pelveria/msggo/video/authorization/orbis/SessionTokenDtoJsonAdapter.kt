/*
 * Converts SessionTokenDto to and from a one-key JSON object. It fails on a missing or null
 * sessionToken and ignores any other keys.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SessionTokenDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SessionTokenDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sessionToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java,
            kotlin.collections.emptySet(), "sessionToken")

    override fun toString(): kotlin.String {
        // Capacity 37 matches the output exactly: 21 prefix characters, 15 for the type name, and
        // 1 for the closing parenthesis.
        val builder: java.lang.StringBuilder = java.lang.StringBuilder(37)
        return builder.append("GeneratedJsonAdapter(").append("SessionTokenDto").append(')')
            .toString()
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SessionTokenDto {
        var sessionToken: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only sessionToken maps to index 0. Every other key returns -1 and is skipped along
            // with its value, so extra fields never cause an error.
            when (reader.selectName(options)) {
                0 -> sessionToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sessionToken", "sessionToken", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws missingProperty here, whereas a JSON null has already thrown
        // unexpectedNull inside the loop.
        return SessionTokenDto(
            sessionToken = sessionToken ?: throw Util.missingProperty("sessionToken",
                "sessionToken", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SessionTokenDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionToken")
        stringAdapter.toJson(writer, value_.sessionToken)
        writer.endObject()
    }
}
