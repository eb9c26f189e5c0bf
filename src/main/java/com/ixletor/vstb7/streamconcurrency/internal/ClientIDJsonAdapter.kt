/*
 * Reads and writes ClientID as a single JSON object. The deviceId key is matched through a
 * prebuilt option table, and the string value is handed to a Moshi String adapter.
 */
package com.ixletor.vstb7.streamconcurrency.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ClientIDJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientID>() {
    /**
     * Index 0 of this table is deviceId; selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
        "id")

    public override fun fromJson(reader: JsonReader): ClientID {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for deviceId fails here instead of being stored.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "deviceId",
                    reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing deviceId, as in {"other":1}, reaches this point with id still null and fails
        // here.
        return ClientID(
            id = id ?: throw Util.missingProperty("id", "deviceId", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: ClientID?) {
        if (value == null) {
            // Null values are rejected, so callers must wrap the adapter with nullSafe to write
            // them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ClientID").append(')')
    }
}
