/*
 * Converts CastAsset to and from JSON objects with Moshi, delegating each property to an adapter
 * fetched once from the Moshi instance at construction. Reading matches keys against a prebuilt
 * options table, skips unknown keys, and records in a bitmask which optional maps appeared. When
 * all four optional keys appeared the primary constructor is called directly; otherwise a
 * reflectively found defaults constructor receives the bitmask and is cached for later reads.
 * Writing always emits all six names in declaration order.
 */
package com.ixletor.vstb7.cast.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CastAssetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CastAsset>() {
  /**
   * selectName returns indices 0 to 5 in this order, and the when branches in fromJson depend on
   * it, so reordering the names here means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userAuthToken", "platformAsset",
      "headers", "flAnalyticsData", "videoAnalyticsData", "customAdMetadata")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userAuthToken")

  private val castPlatformAssetAdapter: JsonAdapter<CastPlatformAsset> =
      moshi.adapter(CastPlatformAsset::class.java, emptySet(), "platformAsset")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "headers")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "flAnalyticsData")

  @Volatile
  private var constructorRef: Constructor<CastAsset>? = null

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("CastAsset").append(')')
  }

  public override fun fromJson(reader: JsonReader): CastAsset {
    reader.beginObject()
    var userAuthToken: String? = null
    var platformAsset: CastPlatformAsset? = null
    var headers: Map<String, String>? = null
    var flAnalyticsData: Map<String, Any>? = null
    var videoAnalyticsData: Map<String, Any>? = null
    var customAdMetadata: Map<String, Any>? = null
    // Bitmask of constructor parameters still to be defaulted: it starts with all bits set, and
    // bits 2 to 5 (headers through customAdMetadata, matching their parameter positions) are
    // cleared when that key is read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.nextName()
          reader.skipValue()
        }
        0 -> {
          userAuthToken = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required field fails here; a key that is absent fails
          // later with missingProperty instead.
          if (userAuthToken == null) {
            throw Util.unexpectedNull("userAuthToken", "userAuthToken", reader)
          }
        }
        1 -> {
          platformAsset = castPlatformAssetAdapter.fromJson(reader)
          if (platformAsset == null) {
            throw Util.unexpectedNull("platformAsset", "platformAsset", reader)
          }
        }
        2 -> {
          headers = nullableMapOfStringStringAdapter.fromJson(reader)
          // The bit is cleared even when the value was JSON null, so an explicit null is passed
          // through rather than defaulted.
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          flAnalyticsData = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          videoAnalyticsData = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          customAdMetadata = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
      }
    }
    reader.endObject()
    // All optional properties were present, so the primary constructor can be used directly
    if (mask0 == 0xffffffc3.toInt()) {
      @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
      return CastAsset(
         userAuthToken ?: throw Util.missingProperty("userAuthToken", "userAuthToken", reader),
         platformAsset ?: throw Util.missingProperty("platformAsset", "platformAsset", reader),
         headers,
         flAnalyticsData,
         videoAnalyticsData,
         customAdMetadata
      )
    } else {
      val localConstructor: Constructor<CastAsset>? = this.constructorRef
      val constructorRef: Constructor<CastAsset> =
          localConstructor ?: CastAsset::class.java.getDeclaredConstructor(String::class.java,
          CastPlatformAsset::class.java, Map::class.java, Map::class.java, Map::class.java, Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask goes in the slot before the trailing marker, which is passed as null; set bits
      // make CastAsset use its declared null defaults for those maps, and the required fields are
      // still checked for absence.
      return constructorRef.newInstance(
          userAuthToken ?: throw Util.missingProperty("userAuthToken", "userAuthToken", reader),
          platformAsset ?: throw Util.missingProperty("platformAsset", "platformAsset", reader),
          headers,
          flAnalyticsData,
          videoAnalyticsData,
          customAdMetadata,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CastAsset?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userAuthToken")
    stringAdapter.toJson(writer, value_.userAuthToken)
    writer.name("platformAsset")
    castPlatformAssetAdapter.toJson(writer, value_.platformAsset)
    writer.name("headers")
    // A null map is handed to the nullable adapter, which writes a JSON null; whether the name and
    // the null appear in the output depends on the writer's serializeNulls setting.
    nullableMapOfStringStringAdapter.toJson(writer, value_.headers)
    writer.name("flAnalyticsData")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.flAnalyticsData)
    writer.name("videoAnalyticsData")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.videoAnalyticsData)
    writer.name("customAdMetadata")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.customAdMetadata)
    writer.endObject()
  }
}
