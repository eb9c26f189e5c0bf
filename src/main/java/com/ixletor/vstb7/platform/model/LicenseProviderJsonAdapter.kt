/*
 * Converts LicenseProvider to and from a JSON object with the keys provider and version, and skips
 * any other key. fromJson collects both strings into nullable locals and builds the object after
 * endObject. It raises unexpectedNull for an explicit JSON null and missingProperty for an absent
 * key. toJson writes both keys in the same order.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LicenseProviderJsonAdapter(moshi: Moshi) : JsonAdapter<LicenseProvider>() {
    /**
     * selectName returns 0 for provider and 1 for version, which matches the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("provider", "version")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "provider")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("LicenseProvider").append(')')
    }

    override fun fromJson(reader: JsonReader): LicenseProvider {
        var provider: String? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown name and its value are both consumed so the loop resumes at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The same non-null string adapter serves both properties; a null result is
                    // turned into an error naming the property.
                    provider = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("provider", "provider", reader)
                }
                1 -> {
                    version = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                }
            }
        }
        reader.endObject()
        // Both properties are required, so either missing key fails here once the whole object has
        // been read.
        return LicenseProvider(
            provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LicenseProvider?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
