/*
 * Converts a DeviceRegistrationMessage to and from a JSON object with three required keys:
 * userAuthToken, platformClient and proxyPlatformClient. fromJson reads the keys in any order into
 * nullable locals, matching each one against the options table by index. After the object closes,
 * it rejects any key that never appeared, then builds the message. toJson writes the same three
 * keys in a fixed order. Both platform-client keys share one PlatformClient adapter, taken from
 * the Moshi instance at construction.
 */
package com.ixletor.vstb7.cast.model

import com.ixletor.vstb7.platform.PlatformClient
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeviceRegistrationMessageJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DeviceRegistrationMessage>() {

    /**
     * The order of these names sets the indices 0, 1 and 2 that selectName returns, so reordering
     * them without changing the when branches would put values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
            "userAuthToken",
            "platformClient",
            "proxyPlatformClient"
    )

    /**
     * The third argument only names the field in Moshi's lookup error messages; this adapter
     * serves only userAuthToken.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
           String::class.java,
        emptySet(),
           "userAuthToken"
    )

    /**
     * Both platformClient and proxyPlatformClient use this adapter, so the two are encoded the
     * same way.
     */
    private val platformClientAdapter: JsonAdapter<PlatformClient> = moshi.adapter(
            PlatformClient::class.java,
            emptySet(),
            "platformClient"
    )

    override fun fromJson(reader: JsonReader): DeviceRegistrationMessage {
        var userAuthToken: String? = null
        var platformClient: PlatformClient? = null
        var proxyPlatformClient: PlatformClient? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options and leaves that name unread, which is
            // why the -1 branch skips both the name and the value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, so a null value and an absent key
                    // raise different exceptions.
                    userAuthToken = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                    "userAuthToken", "userAuthToken", reader
                            )
                }
                1 -> {
                    platformClient = platformClientAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("platformClient", "platformClient", reader)
                }
                2 -> {
                    proxyPlatformClient = platformClientAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                    "proxyPlatformClient", "proxyPlatformClient", reader
                            )
                }
                -1 -> {
                    // Extra keys are discarded together with their values, so they never fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A duplicate key just overwrites the earlier value; only a key that was never seen
        // reaches these checks.
        if (userAuthToken == null) {
            throw Util.missingProperty("userAuthToken", "userAuthToken", reader)
        }

        if (platformClient == null) {
            throw Util.missingProperty("platformClient", "platformClient", reader)
        }

        if (proxyPlatformClient == null) {
            throw Util.missingProperty(
                    "proxyPlatformClient", "proxyPlatformClient", reader
            )
        }

        return DeviceRegistrationMessage(
                userAuthToken, platformClient, proxyPlatformClient
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceRegistrationMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userAuthToken")
        stringAdapter.toJson(writer, value_.userAuthToken)

        writer.name("platformClient")
        platformClientAdapter.toJson(writer, value_.platformClient)

        writer.name("proxyPlatformClient")
        platformClientAdapter.toJson(writer, value_.proxyPlatformClient)

        writer.endObject()
    }

    /**
     * The capacity 47 is exactly the length of the fixed text
     * GeneratedJsonAdapter(DeviceRegistrationMessage).
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("DeviceRegistrationMessage")
        append(')')
    }
}
