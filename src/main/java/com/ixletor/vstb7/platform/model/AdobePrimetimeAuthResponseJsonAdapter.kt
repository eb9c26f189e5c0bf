/*
 * Converts AdobePrimetimeAuthResponse objects to and from JSON objects with the keys token and
 * expires_in. fromJson requires token and treats expires_in as optional. When expires_in is
 * absent, the object is built through Kotlin's default-argument constructor, which is found by
 * reflection once and kept in constructorRef, so tokenExpiryInSeconds takes its declared default
 * of null. toJson writes both keys in a fixed order.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter used to serialize [AdobePrimetimeAuthResponse] model.
 */
internal class AdobePrimetimeAuthResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdobePrimetimeAuthResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("token", "expires_in")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "token")

    @Volatile
    private var constructorRef: Constructor<AdobePrimetimeAuthResponse>? = null

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "tokenExpiryInSeconds")

    override fun fromJson(reader: JsonReader): AdobePrimetimeAuthResponse {
        reader.beginObject()
        var token: String? = null
        var tokenExpiryInSeconds: String? = null
        // Bit 1 stands for tokenExpiryInSeconds, the second constructor parameter; it is cleared
        // whenever expires_in is read, even as an explicit null.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    token = stringAdapter.fromJson(reader)
                    // An explicit null token fails here, while a token key that never appears
                    // fails later with Util.missingProperty.
                    if (token == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                }
                1 -> {
                    tokenExpiryInSeconds = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd means expires_in was present, so the plain constructor is used; for
        // {"token":"a"} mask stays -1 and the reflective path runs.
        if (mask == 0xfffffffd.toInt()) {
            return AdobePrimetimeAuthResponse(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                tokenExpiryInSeconds = tokenExpiryInSeconds
                )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AdobePrimetimeAuthResponse> =
                this.constructorRef ?:
                AdobePrimetimeAuthResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                 .also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                token ?:
                throw Util.missingProperty("token", "token", reader),
                tokenExpiryInSeconds,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdobePrimetimeAuthResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                    "nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("expires_in")
        nullableStringAdapter.toJson(writer, value_.tokenExpiryInSeconds)
        writer.endObject()
    }

    /**
     * Capacity 48 is the exact length: 21 for the prefix, 26 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("AdobePrimetimeAuthResponse")
        append(')')
    }
}
