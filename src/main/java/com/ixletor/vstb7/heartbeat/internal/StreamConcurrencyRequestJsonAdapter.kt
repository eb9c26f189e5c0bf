/*
 * Converts StreamConcurrencyRequest to and from JSON with Moshi, mapping the keys deviceId,
 * itemId, cty and prid onto the data class properties. fromJson accepts the keys in any order,
 * skips unknown ones, and records in a bit mask which defaulted properties appeared. The mask
 * decides between the plain constructor and the Kotlin defaults constructor, whose reflective
 * lookup is cached. toJson writes each property under its key through the string adapters.
 */
package com.ixletor.vstb7.heartbeat.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class StreamConcurrencyRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StreamConcurrencyRequest>() {
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("StreamConcurrencyRequest").append(')')
  }

  /**
   * The position of each name here is the number selectName returns in fromJson, so this order
   * must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "itemId", "cty", "prid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contentId")

  /**
   * Filled on the first call that needs the defaults path; Volatile makes the cached value visible
   * across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<StreamConcurrencyRequest>? = null

  public override fun fromJson(reader: JsonReader): StreamConcurrencyRequest {
    var deviceId: String? = null
    var contentId: String? = null
    var catalogType: String? = null
    var primaryContentId: String? = null
    // Starts with every bit set; bits 1, 2 and 3 are cleared when itemId, cty and prid are read,
    // and any bit still set later tells the defaults constructor to use that parameter's default.
    var mask = -1
    reader.beginObject()
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // deviceId is non-null, so an explicit JSON null fails here rather than at construction.
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
              "deviceId", reader)
        }
        1 -> {
          contentId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          catalogType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          primaryContentId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 means bits 1 to 3 were all cleared, so every optional key appeared; bit 0 for
    // deviceId is never cleared. Example: with only deviceId and itemId, mask is 0xfffffffd and
    // the reflective path runs.
    if(mask == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StreamConcurrencyRequest(
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        contentId = contentId,
        catalogType = catalogType,
        primaryContentId = primaryContentId
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<StreamConcurrencyRequest> = this.constructorRef ?:
        StreamConcurrencyRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        kotlin.jvm.internal.DefaultConstructorMarker::class.java).also { this.constructorRef = it }
    // The trailing null fills the DefaultConstructorMarker slot; a missing deviceId still throws
    // because it has no default.
    return localConstructor.newInstance(
        deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        contentId,
        catalogType,
        primaryContentId,
        mask,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: StreamConcurrencyRequest?) {
    if (value == null) {
      // Null top-level values are rejected; callers needing them must wrap this adapter with
      // nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value.deviceId)
    writer.name("itemId")
    nullableStringAdapter.toJson(writer, value.contentId)
    writer.name("cty")
    nullableStringAdapter.toJson(writer, value.catalogType)
    writer.name("prid")
    nullableStringAdapter.toJson(writer, value.primaryContentId)
    writer.endObject()
  }
}
