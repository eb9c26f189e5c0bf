/*
 * Converts ClientRegistrationToken objects to and from JSON with the keys secret, expiry and
 * deviceId, all of them required. The key options and value adapters are built once in init and
 * reused on every call. fromJson fills nullable locals while scanning the keys and then calls the
 * constructor directly. No field is optional, so it needs no bit mask or reflective constructor.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Json adapter used for Client Registration
 */
class ClientRegistrationTokenJsonAdapter(moshi: Moshi) : JsonAdapter<ClientRegistrationToken>() {

    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val longAdapter: JsonAdapter<Long>

    init {
        // The order sets the selectName indices: 0 is secret, 1 is expiry, 2 is deviceId.
        options = JsonReader.Options.of("secret", "expiry", "deviceId")
        stringAdapter = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "jwaSecret")
        // Reads a primitive long, but fromJson keeps the result in a nullable Long so that an
        // expiry key which never appears stays null and can be reported.
        longAdapter = moshi.adapter(Long::class.javaPrimitiveType, kotlin.collections.emptySet(), "expireInSeconds")
    }

    override fun toString(): kotlin.String {
        // Capacity 45 is the exact length: 21 for the prefix, 23 for the class name and 1 for the
        // parenthesis.
        return StringBuilder(45).run {
            append("GeneratedJsonAdapter(").append("ClientRegistrationToken").append(')').toString()
        }

    }

    override fun fromJson(reader: JsonReader): ClientRegistrationToken {
        var jwaSecret: String? = null
        var expireInSeconds: Long? = null
        var deviceID: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Non-nullable values throw an error during deserialization if the
                // JSON holds null for them
                0 -> {
                    jwaSecret = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "jwaSecret", "secret", reader)
                }
                1 -> {
                    expireInSeconds = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "expireInSeconds", "expiry", reader)
                }
                2 -> {
                    deviceID = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceID", "deviceId", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject();
        // A local that is still null means its key never appeared; the error names both the
        // property and the JSON key, for example expireInSeconds and expiry.
        return ClientRegistrationToken(jwaSecret = jwaSecret
                ?: throw Util.missingProperty("jwaSecret", "secret", reader),
                expireInSeconds = expireInSeconds
                ?: throw Util.missingProperty(
                        "expireInSeconds", "expiry", reader),
                deviceID = deviceID
                        ?: throw Util.missingProperty("deviceID", "deviceId", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ClientRegistrationToken?) {
        // A null value throws; callers wanting nulls must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.apply {
                beginObject()
                name("secret");
                stringAdapter.toJson(writer, value_.jwaSecret)
                name("expiry");
                longAdapter.toJson(writer, value_.expireInSeconds)
                name("deviceId");
                stringAdapter.toJson(writer, value_.deviceID)
                endObject()
            }
        }
    }
}
