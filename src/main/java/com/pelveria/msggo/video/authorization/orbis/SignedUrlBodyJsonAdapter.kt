/*
 * Converts SignedUrlBody to and from a JSON object with the keys media_access_token,
 * url_parameters and quisc. The three delegate adapters are fetched from the supplied Moshi
 * instance once, at construction, and both directions reuse them. Reading matches each key against
 * a prebuilt options table, so the field to parse is chosen by index. Required values are checked
 * for presence only after the whole object has been consumed. Writing always emits all three keys.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [SignedUrlBody]. Fields are written in the order
 * mediaAccessToken, urlParameters, quisc.
 */
class SignedUrlBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SignedUrlBody>() {

    /**
     * selectName returns index 0, 1 or 2 in this key order, so the when branches in fromJson must
     * follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "media_access_token",
        "url_parameters",
        "quisc",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mediaAccessToken")
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "urlParameters",
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "quisc")

    override fun fromJson(reader: JsonReader): SignedUrlBody {
        var mediaAccessToken: String? = null
        var urlParameters: Map<String, String>? = null
        // quiscSet records whether the key appeared, so an absent quisc yields false.
        var quisc: Boolean = false
        var quiscSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null fails at once through unexpectedNull, while an
                // absent key is caught later by missingProperty. A repeated key overwrites the
                // earlier value.
                0 -> mediaAccessToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mediaAccessToken", "media_access_token", reader)
                1 -> urlParameters = mapOfStringStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("urlParameters", "url_parameters", reader)
                2 -> {
                    quisc = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("quisc", "quisc", reader)
                    quiscSet = true
                }
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()

        return SignedUrlBody(
            mediaAccessToken = mediaAccessToken ?: throw Util.missingProperty(
                "mediaAccessToken", "media_access_token", reader,
            ),
            urlParameters = urlParameters ?: throw Util.missingProperty(
                "urlParameters", "url_parameters", reader,
            ),
            // `quisc` has a Kotlin default, just preserve the JSON value if present.
            quisc = if (quiscSet) quisc else false,
        )
    }

    override fun toJson(writer: JsonWriter, value: SignedUrlBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("media_access_token")
        stringAdapter.toJson(writer, value.mediaAccessToken)
        writer.name("url_parameters")
        mapOfStringStringAdapter.toJson(writer, value.urlParameters)
        writer.name("quisc")
        booleanAdapter.toJson(writer, value.quisc)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignedUrlBody)"
}
