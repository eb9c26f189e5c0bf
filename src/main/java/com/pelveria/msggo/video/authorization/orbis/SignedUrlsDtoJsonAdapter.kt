/*
 * Converts SignedUrlsDto to and from a JSON object with the optional keys live_urls and vod_urls.
 * One UrlsDto adapter serves both keys. Reading never rejects a missing or null value, so {}
 * decodes to SignedUrlsDto(null, null).
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [SignedUrlsDto]. Both URL groups are nullable, so a
 * missing JSON key decodes to null.
 */
class SignedUrlsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SignedUrlsDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "live_urls",
        "vod_urls",
    )

    /**
     * Typed as a nullable UrlsDto so that a JSON null can be assigned to either field without a
     * check.
     */
    private val urlsDtoAdapter: JsonAdapter<UrlsDto?> =
        moshi.adapter(UrlsDto::class.java, emptySet(), "liveUrls")

    override fun fromJson(reader: JsonReader): SignedUrlsDto {
        var liveUrls: UrlsDto? = null
        var vodUrls: UrlsDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> liveUrls = urlsDtoAdapter.fromJson(reader)
                // A null from the delegate is kept as it is, and a repeated key keeps its last
                // value.
                1 -> vodUrls = urlsDtoAdapter.fromJson(reader)
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()

        return SignedUrlsDto(liveUrls = liveUrls, vodUrls = vodUrls)
    }

    override fun toJson(writer: JsonWriter, value: SignedUrlsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("live_urls")
        // Both keys are always written; how a null group is emitted is left to the delegate
        // adapter.
        urlsDtoAdapter.toJson(writer, value.liveUrls)
        writer.name("vod_urls")
        urlsDtoAdapter.toJson(writer, value.vodUrls)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignedUrlsDto)"
}
