/*
 * Converts a generic MultiDataResponse to and from JSON with a required header object and an
 * optional data array whose element type comes from the single type argument. fromJson records in
 * a bit mask whether data was present. If it was, the constructor is called directly. If not, a
 * reflectively found constructor is called with that mask, so the class's own default of
 * emptyList() fills data. That constructor is cached after its first lookup.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

public class MultiDataResponseJsonAdapter<Data>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<MultiDataResponse<Data>>() {
  init {
    // Exactly one Type is needed because types[0] becomes the element type of the data list.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [Data], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("header", "data")

  private val responseHeaderAdapter: JsonAdapter<ResponseHeader> =
      moshi.adapter(ResponseHeader::class.java, emptySet(), "header")

  /**
   * For types of [String], this adapter handles List<String>.
   */
  private val listOfDataNullableAnyAdapter: JsonAdapter<List<Data>> =
      moshi.adapter(
      Types.newParameterizedType(List::class.java, types[0]), emptySet(), "data")

  /**
   * Volatile so a constructor stored by one thread is seen by others; two threads may both look it
   * up on first use.
   */
  @Volatile
  private var constructorRef: Constructor<MultiDataResponse<Data>>? = null

  public override fun fromJson(reader: JsonReader): MultiDataResponse<Data> {
    var header: ResponseHeader? = null
    var data: List<Data>? = null
    // Starting at -1 sets every bit, meaning every parameter with a default still has to take it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> header = responseHeaderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header",
            "header", reader)
        1 -> {
          data = listOfDataNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
          // Clearing bit 1 (value 2) marks the data parameter as supplied: -1 and 0xfffffffd gives
          // -3.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -3 only when data was read; {"header":{...}} alone leaves it at -1.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MultiDataResponse(
          header = header ?: throw Util.missingProperty("header", "header", reader),
          data = data as List<Data>
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<MultiDataResponse<Data>> = this.constructorRef ?:
        (MultiDataResponse::class.java.getDeclaredConstructor(ResponseHeader::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as
        Constructor<MultiDataResponse<Data>>).also { this.constructorRef = it }
    // Here data is null and the mask is -1, so the constructor substitutes emptyList(); a missing
    // header still throws first.
    return localConstructor.newInstance(
      header ?: throw Util.missingProperty("header", "header", reader),
      data,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MultiDataResponse<Data>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("header")
    responseHeaderAdapter.toJson(writer, value_.header)
    writer.name("data")
    // data is always written, so an empty list comes out as "data":[].
    listOfDataNullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MultiDataResponse").append(')') }
}
