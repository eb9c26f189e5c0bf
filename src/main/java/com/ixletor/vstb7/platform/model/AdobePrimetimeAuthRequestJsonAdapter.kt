/*
 * Converts AdobePrimetimeAuthRequest objects to and from JSON objects with the keys deviceId,
 * deviceInfo, userId and profileId. fromJson collects each known key into a local and skips
 * unknown keys. It then builds the object either by calling the constructor directly or, when
 * userId or profileId is absent, through Kotlin's default-argument constructor. That constructor
 * is found by reflection and cached in constructorRef. toJson writes the four keys in a fixed
 * order.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter used to serialize [AdobePrimetimeAuthRequest] model.
 */
internal class AdobePrimetimeAuthRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdobePrimetimeAuthRequest>() {

    /**
     * selectName returns a key's index in this list, so this order fixes the case numbers 0 to 3
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deviceId",
        "deviceInfo",
        "userId",
        "profileId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "deviceId"
    )

    /**
     * Filled on the first read that lacks userId or profileId; Volatile makes the cached value
     * visible across threads, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdobePrimetimeAuthRequest>? = null

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "userId"
    )

    override fun fromJson(reader: JsonReader): AdobePrimetimeAuthRequest {
        reader.beginObject()

        var deviceId: String? = null
        var deviceInfo: String? = null
        var userId: String? = null
        var profileId: String? = null
        // Starts with every bit set; reading userId clears bit 2 and reading profileId clears bit
        // 3, so a bit left set marks an optional key that never appeared.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "deviceId",
                            "deviceId",
                            reader
                        )
                }
                1 -> {
                    deviceInfo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "deviceInfo",
                            "deviceInfo",
                            reader
                        )
                }
                2 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    // Even an explicit JSON null clears the bit, so that null is passed on instead
                    // of the default.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    profileId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }

        reader.endObject()

        // 0xfffffff3 is -1 with bits 2 and 3 cleared, so both optional keys were seen and the
        // ordinary constructor can be called.
        if (mask == 0xfffffff3.toInt()) {
            return AdobePrimetimeAuthRequest(
                deviceId = if (deviceId != null) deviceId else throw Util.missingProperty(
                    "deviceId",
                    "deviceId",
                    reader
                ),
                deviceInfo = if (deviceInfo != null) deviceInfo else throw Util.missingProperty(
                    "deviceInfo",
                    "deviceInfo",
                    reader
                ),
                userId = userId,

                profileId = profileId
            )
        } else {
            // Example: deviceId, deviceInfo and userId but no profileId leave mask at 0xfffffffb,
            // and bit 3 still set makes the synthetic constructor use profileId's default; the
            // marker argument is passed as null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AdobePrimetimeAuthRequest>? = this.constructorRef
                ?: AdobePrimetimeAuthRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )

                    .also { this.constructorRef = it }

            return localConstructor!!.newInstance(
                deviceId ?: throw Util.missingProperty(
                    "deviceId",
                    "deviceId",
                    reader
                ),
                deviceInfo ?: throw Util.missingProperty(
                    "deviceInfo",
                    "deviceInfo",
                    reader
                ),
                userId,
                profileId,
                mask,

                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdobePrimetimeAuthRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)

        writer.name("deviceInfo")
        stringAdapter.toJson(writer, value_.deviceInfo)

        // Under Moshi's default settings, a null userId or profileId makes the writer drop both
        // name and value.
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)

        writer.name("profileId")
        nullableStringAdapter.toJson(writer, value_.profileId)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
        // parenthesis.
        return StringBuilder(47)
            .append("GeneratedJsonAdapter(")
            .append("AdobePrimetimeAuthRequest")
            .append(')')
            .toString()
    }
}
