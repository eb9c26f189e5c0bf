/*
 * Converts RequestToken to and from a JSON object with the keys mvpdUserId, mvpdId and zone, each
 * a required non-null string. fromJson reads the object key by key, matches each name against the
 * options table, and reads every matched value through the shared String adapter. toJson writes
 * the same three keys in a fixed order.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RequestTokenJsonAdapter(moshi: Moshi) : JsonAdapter<RequestToken>() {

    private val options: com.squareup.moshi.JsonReader.Options = JsonReader.Options.of("mvpdUserId", "mvpdId",
            "zone")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java,
            kotlin.collections.emptySet(), "mvpdUserId")

    override fun toString(): kotlin.String {
        // Capacity 34 is the exact output length: 21 characters of prefix, 12 for the type name,
        // and 1 for the closing parenthesis.
        val builder: java.lang.StringBuilder = java.lang.StringBuilder(34)
        return builder.append("GeneratedJsonAdapter(").append("RequestToken").append(')').toString()
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): RequestToken {
        var mvpdUserId: kotlin.String? = null
        var mvpdId: kotlin.String? = null
        var zone: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0, 1 or 2), or -1 for any other key.
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> mvpdUserId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("mvpdUserId", "mvpdUserId", reader)
                1 -> mvpdId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("mvpdId", "mvpdId", reader)
                2 -> zone = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("zone", "zone", reader)
                -1 -> {
                    // An unknown key is dropped by consuming both its name and its value, which
                    // keeps the loop lined up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null and fails here with missingProperty.
        // An explicit JSON null fails earlier, in the loop, with unexpectedNull.
        return RequestToken(
            mvpdUserId = mvpdUserId ?: throw Util.missingProperty("mvpdUserId", "mvpdUserId",
                    reader),
            mvpdId = mvpdId ?: throw Util.missingProperty("mvpdId", "mvpdId", reader),
            zone = zone ?: throw Util.missingProperty("zone", "zone", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: RequestToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mvpdUserId")
        stringAdapter.toJson(writer, value_.mvpdUserId)
        writer.name("mvpdId")
        stringAdapter.toJson(writer, value_.mvpdId)
        writer.name("zone")
        stringAdapter.toJson(writer, value_.zone)
        writer.endObject()
    }
}
