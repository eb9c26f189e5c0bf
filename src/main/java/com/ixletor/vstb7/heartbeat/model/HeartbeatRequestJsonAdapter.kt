/*
 * Converts HeartbeatRequest to and from a JSON object whose keys are deviceId, itemId, offset, cty
 * and prid. Reading collects each key into a local variable and records in a bit mask which of the
 * three optional fields appeared. It then builds the object with the plain constructor, or, when
 * an optional field was absent, with a reflectively found constructor that fills in the class
 * defaults. Writing emits all five keys in a fixed order through the same three delegate adapters.
 */
package com.ixletor.vstb7.heartbeat.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeartbeatRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HeartbeatRequest>() {
    /**
     * The order here fixes the indexes that selectName returns: deviceId is 0 and prid is 4,
     * matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "deviceId",
            "itemId",
            "offset",
            "cty",
            "prid",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "deviceId",
        )

    /**
     * Uses the boxed Long type so that a JSON null reads as null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "offsetMs",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "catalogType",
        )

    /**
     * Holds the defaults constructor. The first read that needs it fills this field, and later
     * reads reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<HeartbeatRequest>? = null

    override fun fromJson(reader: JsonReader): HeartbeatRequest {
        var deviceId: String? = null
        var itemId: String? = null
        var offsetMs: Long? = null
        var catalogType: String? = null
        var primaryContentId: String? = null
        // Starts with every bit set. Each optional key that is seen clears its own bit (offset bit
        // 2, cty bit 3, prid bit 4), even when its value is JSON null.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If this key is absent, the value stays null until the check after the loop. An
                // explicit JSON null fails at once with unexpectedNull.
                0 ->
                    deviceId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "deviceId",
                                "deviceId",
                                reader,
                            )
                1 ->
                    itemId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "itemId",
                                "itemId",
                                reader,
                            )
                2 -> {
                    offsetMs = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    catalogType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    primaryContentId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three optional keys present, -1 loses bits 2, 3 and 4 (4+8+16=28), which gives
        // 0xffffffe3. Example: a body without prid leaves bit 4 set, so the mask is 0xfffffff3 and
        // the else branch runs.
        if (mask == 0xffffffe3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return HeartbeatRequest(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                offsetMs = offsetMs,
                catalogType = catalogType,
                primaryContentId = primaryContentId,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = this.constructorRef ?:
                HeartbeatRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // deviceId and itemId are checked before either constructor call, so a missing one
            // throws missingProperty in both branches. The mask tells this constructor which
            // optional arguments to replace with defaults, and the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
                itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
                offsetMs,
                catalogType,
                primaryContentId,
                mask,
                null,
            )
        }
    }

    /**
     * Only a non-null value is accepted. Null optional fields are still written under their keys,
     * and the writer decides how to emit them.
     */
    override fun toJson(writer: JsonWriter, value_: HeartbeatRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("itemId")
        stringAdapter.toJson(writer, value_.itemId)
        writer.name("offset")
        nullableLongAdapter.toJson(writer, value_.offsetMs)
        writer.name("cty")
        nullableStringAdapter.toJson(writer, value_.catalogType)
        writer.name("prid")
        nullableStringAdapter.toJson(writer, value_.primaryContentId)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("HeartbeatRequest").append(')')
    }
}
