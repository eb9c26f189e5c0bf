/*
 * Moshi adapter that reads and writes CastPlayerAdapter.CastAssetWrapper as a JSON object with one
 * "castAsset" key, passing the nested value to a CastAsset adapter taken from the supplied Moshi.
 * Reading ignores other keys and throws if castAsset is absent or null; writing throws on a null
 * wrapper.
 */
package com.ixletor.vstb7.cast.internal

import com.ixletor.vstb7.cast.model.CastAsset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CastPlayerAdapter_CastAssetWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<CastPlayerAdapter.CastAssetWrapper>() {
    /**
     * selectName gives index 0 for "castAsset" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("castAsset")

    private val castAssetAdapter: JsonAdapter<CastAsset> = moshi.adapter(CastAsset::class.java, emptySet(), "castAsset")

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("CastPlayerAdapter.CastAssetWrapper").append(')')
    }

    override fun fromJson(reader: JsonReader): CastPlayerAdapter.CastAssetWrapper {
        var castAsset: CastAsset? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If "castAsset" appears twice, the later value wins; an explicit JSON null
                    // throws here instead of being stored.
                    castAsset = castAssetAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "castAsset", "castAsset", reader
                    )
                }
            }
        }
        reader.endObject()
        // The missing-key check runs only after the whole object is consumed.
        return CastPlayerAdapter.CastAssetWrapper(castAsset=castAsset ?: throw Util.missingProperty("castAsset",
            "castAsset", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CastPlayerAdapter.CastAssetWrapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("castAsset")
        castAssetAdapter.toJson(writer, value_.castAsset)
        writer.endObject()
    }
}
