/*
 * Moshi adapter that reads and writes DeviceRegistrationRequest. fromJson matches each key against
 * options by index, keeps each value in a nullable local and skips unknown keys. It builds the
 * request only after endObject, so an absent UniqueId fails once the whole object is consumed.
 * toJson writes both keys in a fixed order.
 */
package com.ixletor.vstb7.platform.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeviceRegistrationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceRegistrationRequest>() {

    /**
     * Indexes 0 and 1 here are the when branches in fromJson, so this key order must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("UniqueId", "castDeviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "deviceID")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "proxyDeviceID")

    override fun fromJson(reader: JsonReader): DeviceRegistrationRequest {
        var deviceID: String? = null
        var proxyDeviceID: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for UniqueId throws at once, unlike a missing key, which
                // is caught only when the object is built.
                0 ->
                    deviceID = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceID", "UniqueId", reader)

                1 -> proxyDeviceID = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceRegistrationRequest(
                deviceID = deviceID
                        ?: throw Util.missingProperty("deviceID", "UniqueId", reader),
                proxyDeviceID = proxyDeviceID
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceRegistrationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("UniqueId")
        stringAdapter.toJson(writer, value_.deviceID)

        writer.name("castDeviceId")
        // The nullable adapter accepts a null proxyDeviceID; whether the null pair appears in the
        // output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.proxyDeviceID)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceRegistrationRequest)".let(CharSequence::toString)
}
