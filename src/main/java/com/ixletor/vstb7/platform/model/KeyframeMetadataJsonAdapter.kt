/*
 * Converts KeyframeMetadata to and from a JSON object with the keys name, ia, frequency, width,
 * height, rows and columns, and skips any other key while reading. fromJson reads each value into
 * a nullable local and checks for missing properties only after the object closes. If name was
 * present, it calls the ordinary constructor. If name was absent, it calls the reflective
 * constructor that takes a defaults mask, so KeyframeMetadata supplies its own genericName value.
 * Every nested value goes through adapters taken from the Moshi instance passed to the
 * constructor.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KeyframeMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<KeyframeMetadata>() {
    /**
     * The position of each key here is the number selectName returns in fromJson, so reordering
     * these keys means renumbering the when branches to match; a key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "ia",
        "frequency", "width", "height", "rows",
        "columns")

    /**
     * This adapter is nullable, so an explicit JSON null for name is stored instead of rejected;
     * the last argument names the property in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "genericName")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "spriteSuffixes")

    /**
     * All five integer properties share this one adapter; each call site turns a null result into
     * an unexpectedNull error naming both the property and its JSON key.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "thumbnailFrequency")

    @Volatile
    private var constructorRef: Constructor<KeyframeMetadata>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("KeyframeMetadata").append(')')
    }

    override fun fromJson(reader: JsonReader): KeyframeMetadata {
        var spriteSuffixes: List<String>? = null

        var thumbnailFrequency: Int? = null

        var thumbnailWidth: Int? = null
        reader.beginObject()
        var genericName: String? = null
        // The mask starts with every bit set, and reading name clears bit 0: with name present it
        // ends as 0xfffffffe, and without name it stays -1.
        var mask0 = -1

        var thumbnailHeight: Int? = null

        var numberOfRows: Int? = null

        var numberOfColumns: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value must be consumed so the reader
                    // stays positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    genericName = nullableStringAdapter.fromJson(reader)
                    // genericName has a default value, so its bit is cleared in the defaults mask
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null under ia fails here at once, while a missing ia key is only
                    // caught after endObject.
                    spriteSuffixes = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("spriteSuffixes", "ia", reader)
                }
                2 -> {
                    thumbnailFrequency = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("thumbnailFrequency", "frequency", reader)
                }
                3 -> {
                    thumbnailWidth = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("thumbnailWidth", "width", reader)
                }
                4 -> {
                    thumbnailHeight = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("thumbnailHeight", "height", reader)
                }
                5 -> {
                    numberOfRows = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("numberOfRows", "rows", reader)
                }
                6 -> {
                    numberOfColumns = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("numberOfColumns", "columns", reader)
                }
            }
        }
        reader.endObject()
        // When name was read, every value is already known, so the ordinary constructor is called
        // directly and any required field still null raises missingProperty.
        if (mask0 == 0xfffffffe.toInt()) {
            return KeyframeMetadata(
                genericName = genericName,
                spriteSuffixes = spriteSuffixes ?: throw Util.missingProperty("spriteSuffixes", "ia",
                    reader),
                thumbnailFrequency = thumbnailFrequency ?: throw Util.missingProperty("thumbnailFrequency", "frequency", reader),
                thumbnailWidth = thumbnailWidth ?: throw Util.missingProperty("thumbnailWidth", "width", reader),
                thumbnailHeight = thumbnailHeight ?: throw Util.missingProperty("thumbnailHeight", "height", reader),
                numberOfRows = numberOfRows ?: throw Util.missingProperty("numberOfRows", "rows",
                    reader),
                numberOfColumns = numberOfColumns ?: throw Util.missingProperty("numberOfColumns", "columns",
                    reader)
            )
        }
        // The synthetic constructor takes the defaults mask and a DefaultConstructorMarker
        val localConstructor: Constructor<KeyframeMetadata> = this.constructorRef
            ?: KeyframeMetadata::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Reached only with mask0 equal to -1, which tells the constructor to compute
        // genericName's default and ignore the null passed for it; the trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
            genericName,
            spriteSuffixes ?: throw Util.missingProperty("spriteSuffixes", "ia", reader),
            thumbnailFrequency ?: throw Util.missingProperty("thumbnailFrequency", "frequency", reader),
            thumbnailWidth ?: throw Util.missingProperty("thumbnailWidth", "width", reader),
            thumbnailHeight ?: throw Util.missingProperty("thumbnailHeight", "height", reader),
            numberOfRows ?: throw Util.missingProperty("numberOfRows", "rows", reader),
            numberOfColumns ?: throw Util.missingProperty("numberOfColumns", "columns", reader),
            mask0,
            null
        )
    }

    /**
     * Writes the keys in the same order, and under the same JSON names, that fromJson matches
     * against.
     */
    override fun toJson(writer: JsonWriter, value_: KeyframeMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.genericName)
        writer.name("ia")
        listOfStringAdapter.toJson(writer, value_.spriteSuffixes)
        writer.name("frequency")
        intAdapter.toJson(writer, value_.thumbnailFrequency)
        writer.name("width")
        intAdapter.toJson(writer, value_.thumbnailWidth)
        writer.name("height")
        intAdapter.toJson(writer, value_.thumbnailHeight)
        writer.name("rows")
        intAdapter.toJson(writer, value_.numberOfRows)
        writer.name("columns")
        intAdapter.toJson(writer, value_.numberOfColumns)
        writer.endObject()
    }
}
