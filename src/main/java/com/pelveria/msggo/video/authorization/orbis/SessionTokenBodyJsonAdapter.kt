/*
 * Converts SessionTokenBody to and from JSON, where requestToken is required and provider and
 * accessToken may be left out. fromJson records in a bitmask which of the two defaulted keys it
 * read. If both were read, it calls the normal constructor. Otherwise it calls the Kotlin
 * default-argument constructor, found by reflection and cached in constructorRef, so that each
 * omitted field gets its declared default.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionTokenBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SessionTokenBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("requestToken", "provider", "accessToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java,
            kotlin.collections.emptySet(), "requestToken")

    /**
     * Caches the reflective constructor lookup across calls. It is volatile so that a value stored
     * by one thread is visible to the others; if two threads race, both simply look up the same
     * constructor.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<SessionTokenBody>? = null
    override fun toString(): kotlin.String {
        val builder: java.lang.StringBuilder = java.lang.StringBuilder(38)
        return builder.append("GeneratedJsonAdapter(").append("SessionTokenBody").append(')')
            .toString()
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SessionTokenBody {
        var requestToken: kotlin.String? = null
        var provider: kotlin.String? = null
        var accessToken: kotlin.String? = null
        // Starts with every bit set. Bit value 2 stands for provider and bit value 4 for
        // accessToken, and each bit is cleared once its key has been read.
        var mask0: kotlin.Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requestToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("requestToken", "requestToken", reader)
                1 -> {
                    provider = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("provider", "provider", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    accessToken = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("accessToken", "accessToken", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with the bits for 2 and 4 cleared, which means both defaulted keys were read.
        // Both variables are then non-null, so the !! assertions below hold.
        return if (mask0 == -7) {
            // Every property with a default value was present in the JSON
            SessionTokenBody(
                requestToken = requestToken ?: throw Util.missingProperty("requestToken",
                    "requestToken", reader),
                provider = provider!!,
                accessToken = accessToken!!
            )
        } else {
            // Example: JSON with only requestToken leaves mask0 at -1, so both bits stay set and
            // the constructor uses both defaults. With provider as well, mask0 is -3, and only
            // accessToken takes its default. The trailing null fills the marker parameter.
            val localConstructor: java.lang.reflect.Constructor<SessionTokenBody> = this.constructorRef ?: SessionTokenBody::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                requestToken ?: throw Util.missingProperty("requestToken", "requestToken",
                    reader),
                provider,
                accessToken,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SessionTokenBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestToken")
        stringAdapter.toJson(writer, value_.requestToken)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.endObject()
    }
}
