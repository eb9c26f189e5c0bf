/*
 * Moshi adapter that converts AdMetadata to and from JSON. fromJson reads keys in any order into
 * nullable locals and skips unknown ones. A JSON null for any field throws at once, while a
 * missing field throws only after the whole object is read. The int and string adapters each serve
 * two fields. toJson writes all five keys in a fixed order.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AdMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<AdMetadata>() {

    /**
     * Indexes 0 to 4 are the when branches in fromJson; reordering this list alone would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "type", "provider", "url")

    /**
     * Uses the primitive int type, so nextInt rejects a non-integral number such as 1.5.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "start")

    private val adContentPositionAdapter: JsonAdapter<AdContentPosition> = moshi.adapter<AdContentPosition>(AdContentPosition::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "provider")

    override fun fromJson(reader: JsonReader): AdMetadata {
        var start: Int? = null
        var end: Int? = null
        var type: AdContentPosition? = null
        var provider: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    start = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("start", "start", reader)

                1 ->
                    end = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("end", "end", reader)

                2 ->
                    type = adContentPositionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)

                3 ->
                    provider = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("provider", "provider", reader)

                4 ->
                    url = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("url", "url", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so the first missing field is the one reported; an
        // object holding only url fails on start.
        return AdMetadata(
                start = start
                        ?: throw Util.missingProperty("start", "start", reader),
                end = end
                        ?: throw Util.missingProperty("end", "end", reader),
                type = type
                        ?: throw Util.missingProperty("type", "type", reader),
                provider = provider
                        ?: throw Util.missingProperty("provider", "provider", reader),
                url = url
                        ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each field is written through the same adapter that reads it, so the output parses back
        // with fromJson.
        writer.beginObject()
        writer.name("start")
        intAdapter.toJson(writer, value_.start)

        writer.name("end")
        intAdapter.toJson(writer, value_.end)

        writer.name("type")
        adContentPositionAdapter.toJson(writer, value_.type)

        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdMetadata)".let(CharSequence::toString)
}
