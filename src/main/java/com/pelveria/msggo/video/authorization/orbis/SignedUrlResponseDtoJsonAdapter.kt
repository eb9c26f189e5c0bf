/*
 * Converts SignedUrlResponseDto to and from a JSON object whose single required key, signed_urls,
 * holds a nested object handled by the SignedUrlsDto adapter obtained from Moshi. Other keys are
 * skipped on read, and writing emits only that one key.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [SignedUrlResponseDto].
 */
class SignedUrlResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SignedUrlResponseDto>() {

    /**
     * selectName returns 0 for signed_urls and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("signed_urls")

    private val signedUrlsDtoAdapter: JsonAdapter<SignedUrlsDto> =
        moshi.adapter(SignedUrlsDto::class.java, emptySet(), "signedUrls")

    override fun fromJson(reader: JsonReader): SignedUrlResponseDto {
        var signedUrls: SignedUrlsDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails immediately, while a missing key fails after the
                // object closes. If the key repeats, the last value is kept.
                0 -> signedUrls = signedUrlsDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("signedUrls", "signed_urls", reader)
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()

        return SignedUrlResponseDto(
            signedUrls = signedUrls ?: throw Util.missingProperty(
                "signedUrls", "signed_urls", reader,
            ),
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SignedUrlResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("signed_urls")
        signedUrlsDtoAdapter.toJson(writer, value.signedUrls)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignedUrlResponseDto)"
}
