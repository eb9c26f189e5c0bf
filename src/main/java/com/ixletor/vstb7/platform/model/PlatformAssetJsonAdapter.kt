/*
 * Moshi adapter that reads and writes PlatformAsset as a JSON object keyed by its fourteen
 * property names. fromJson matches each key through options and decodes its value with per-type
 * adapters built once from the Moshi instance. It also records in mask which defaulted properties
 * appeared. When all ten defaulted properties were read, it calls the primary constructor.
 * Otherwise it invokes Kotlin's synthetic defaults constructor by reflection, cached in
 * constructorRef, so absent properties take their declared defaults. toJson writes every property
 * in declaration order.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlatformAssetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlatformAsset>() {
  /**
   * selectName returns each name's index in this list, so the when branches in fromJson depend on
   * this exact order; a name not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mediaID", "mediaType",
      "consumptionType", "catalogType", "drmType", "delivery", "quality", "playbackMode",
      "primaryContentId", "eventId", "startTime", "endTime", "disableSsai", "urlParameters")

  /**
   * Shared by mediaID and catalogType.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mediaID")

  private val mediaTypeAdapter: JsonAdapter<MediaType> = moshi.adapter(MediaType::class.java,
      emptySet(), "mediaType")

  private val consumptionTypeAdapter: JsonAdapter<ConsumptionType> =
      moshi.adapter(ConsumptionType::class.java, emptySet(), "consumptionType")

  private val drmTypeAdapter: JsonAdapter<DrmType> = moshi.adapter(DrmType::class.java,
      emptySet(), "drmType")

  private val deliveryAdapter: JsonAdapter<Delivery> = moshi.adapter(Delivery::class.java,
      emptySet(), "delivery")

  private val nullableQualityAdapter: JsonAdapter<Quality?> = moshi.adapter(Quality::class.java,
      emptySet(), "quality")

  private val nullablePlaybackModeAdapter: JsonAdapter<PlaybackMode?> =
      moshi.adapter(PlaybackMode::class.java, emptySet(), "playbackMode")

  /**
   * One nullable String adapter serves primaryContentId, eventId, startTime and endTime.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "primaryContentId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "disableSsai")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "urlParameters")

  @Volatile
  private var constructorRef: Constructor<PlatformAsset>? = null

  override fun fromJson(reader: JsonReader): PlatformAsset {
    // Locals start null so that a required property absent from the JSON can be told apart from
    // one that was present.
    var mediaID: String? = null
    var mediaType: MediaType? = null
    var consumptionType: ConsumptionType? = null
    var catalogType: String? = null
    var drmType: DrmType? = null
    var delivery: Delivery? = null
    var quality: Quality? = null
    var playbackMode: PlaybackMode? = null
    var primaryContentId: String? = null
    var eventId: String? = null
    var startTime: String? = null
    var endTime: String? = null
    // Placeholder used when disableSsai is absent; its mask bit then stays set, and the defaults
    // constructor applies the declared default instead.
    var disableSsai: Boolean = false
    var urlParameters: Map<String, String>? = null
    // Starts with every bit set, and reading the defaulted parameter at constructor position i
    // clears bit i (drmType is 4, urlParameters is 13); the bits still set tell the synthetic
    // constructor which parameters take their defaults.
    var mask: Int = -1
    reader.beginObject()
    // Keys may arrive in any order, and a repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required properties: an explicit JSON null fails here with unexpectedNull, while an
        // absent key fails later with missingProperty.
        0 -> mediaID = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mediaID", "mediaID", reader)

        1 -> mediaType = mediaTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mediaType", "mediaType", reader)

        2 -> consumptionType = consumptionTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("consumptionType", "consumptionType", reader)

        3 -> catalogType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("catalogType", "catalogType", reader)

        4 -> {
          drmType = drmTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("drmType", "drmType", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          delivery = deliveryAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("delivery", "delivery", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          // An explicit null still clears the bit, so quality becomes null rather than the MEDIUM
          // default that an absent key gives.
          quality = nullableQualityAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          playbackMode = nullablePlaybackModeAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          primaryContentId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          eventId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          startTime = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          endTime = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          disableSsai = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("disableSsai", "disableSsai", reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          urlParameters = nullableMapOfStringStringAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc00f is -1 with bits 4 through 13 cleared, so this branch runs only when all ten
    // defaulted keys appeared. For example, JSON with the four required keys plus quality leaves
    // mask at 0xffffffbf, so the reflective path runs and drmType, delivery and the rest take
    // their defaults.
    return if (mask == 0xffffc00f.toInt()) {
      // All parameters with defaults were read, call the constructor directly
      PlatformAsset(
          mediaID = mediaID ?: throw Util.missingProperty("mediaID", "mediaID", reader),
          mediaType = mediaType ?: throw Util.missingProperty("mediaType", "mediaType", reader),
          consumptionType = consumptionType ?: throw Util.missingProperty("consumptionType",
              "consumptionType", reader),
          catalogType = catalogType ?: throw Util.missingProperty("catalogType", "catalogType",
              reader),
          drmType = drmType as DrmType,
          delivery = delivery as Delivery,
          quality = quality,
          playbackMode = playbackMode,
          primaryContentId = primaryContentId,
          eventId = eventId,
          startTime = startTime,
          endTime = endTime,
          disableSsai = disableSsai,
          urlParameters = urlParameters
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor for defaulted parameters
      val localConstructor: Constructor<PlatformAsset> = this.constructorRef ?:
          PlatformAsset::class.java.getDeclaredConstructor(String::class.java,
          MediaType::class.java, ConsumptionType::class.java, String::class.java,
          DrmType::class.java, Delivery::class.java, Quality::class.java, PlaybackMode::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caching skips the reflective lookup on later decodes that leave out a defaulted
        // property.
        this.constructorRef = it
      }
      // Arguments follow the constructor order: the fourteen properties, then mask, then null for
      // the marker parameter. The null or false values passed for absent defaulted properties are
      // ignored because their mask bits are set.
      localConstructor.newInstance(
          mediaID ?: throw Util.missingProperty("mediaID", "mediaID", reader),
          mediaType ?: throw Util.missingProperty("mediaType", "mediaType", reader),
          consumptionType ?: throw Util.missingProperty("consumptionType", "consumptionType",
              reader),
          catalogType ?: throw Util.missingProperty("catalogType", "catalogType", reader),
          drmType,
          delivery,
          quality,
          playbackMode,
          primaryContentId,
          eventId,
          startTime,
          endTime,
          disableSsai,
          urlParameters,
          mask,
          null
      )
    }
  }

  /**
   * Writes all fourteen names in declaration order, each value going through the adapter for its
   * type, with the nullable adapters handling properties that may be null.
   */
  override fun toJson(writer: JsonWriter, value_: PlatformAsset?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mediaID")
    stringAdapter.toJson(writer, value_.mediaID)
    writer.name("mediaType")
    mediaTypeAdapter.toJson(writer, value_.mediaType)
    writer.name("consumptionType")
    consumptionTypeAdapter.toJson(writer, value_.consumptionType)
    writer.name("catalogType")
    stringAdapter.toJson(writer, value_.catalogType)
    writer.name("drmType")
    drmTypeAdapter.toJson(writer, value_.drmType)
    writer.name("delivery")
    deliveryAdapter.toJson(writer, value_.delivery)
    writer.name("quality")
    nullableQualityAdapter.toJson(writer, value_.quality)
    writer.name("playbackMode")
    nullablePlaybackModeAdapter.toJson(writer, value_.playbackMode)
    writer.name("primaryContentId")
    nullableStringAdapter.toJson(writer, value_.primaryContentId)
    writer.name("eventId")
    nullableStringAdapter.toJson(writer, value_.eventId)
    writer.name("startTime")
    nullableStringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    nullableStringAdapter.toJson(writer, value_.endTime)
    writer.name("disableSsai")
    booleanAdapter.toJson(writer, value_.disableSsai)
    writer.name("urlParameters")
    nullableMapOfStringStringAdapter.toJson(writer, value_.urlParameters)
    writer.endObject()
  }

  /**
   * Capacity 35 is the exact length of the fixed label text.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PlatformAsset").append(')') }
}
