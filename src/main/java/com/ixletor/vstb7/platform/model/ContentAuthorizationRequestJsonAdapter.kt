/*
 * Converts ContentAuthorizationRequest objects to and from JSON objects with Moshi. Each
 * constructor parameter maps to a fixed JSON name, and several names differ from the property
 * names (deviceName to deviceType, drm to drmType, prid to primaryContentId). Reading walks the
 * object once: each name goes through the options table to a typed adapter and a local variable,
 * and a bit mask records which defaulted parameters were seen. Once the object closes, that mask
 * decides between calling the constructor directly and calling the defaults constructor through
 * reflection, whose lookup is cached in constructorRef. Writing emits every property under its
 * JSON name in one fixed order.
 */
package com.ixletor.vstb7.platform.model

import com.ixletor.vstb7.platform.DisplayResolution

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The nested adapters are looked up from the given Moshi once, when this adapter is built, and
 * reused for every read and write; apart from the cached constructor, nothing changes between
 * calls.
 */
public class ContentAuthorizationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContentAuthorizationRequest>() {
  /**
   * The position of each name here is the value selectName returns, the branch number in fromJson,
   * the bit index in mask0 and the parameter's position in the constructor; inserting a name
   * anywhere but the end shifts all four together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceName", "deviceId", "deviceManufacturer",
      "deviceModelName", "deviceModelNumber", "deviceYear", "deviceOs", "deviceOsVersion",
      "proxyDeviceId", "contentId", "mediaFormat", "contentTypeId", "catalogType", "drm",
      "delivery", "quality", "playbackMode", "prid", "eventId", "startTime", "endTime", "disableSsai",
      "supportedResolution", "supportedAudio", "supportedAudioCodecs", "supportedVideoCodecs",
      "urlParameters", "supportedMaxWVSecurityLevel")

  /**
   * Shared by every non-null String field; a JSON null read through it comes back as null, which
   * fromJson then turns into an error for that field.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceType")

  /**
   * Same String type as stringAdapter, but its results are stored as they are, so a JSON null
   * becomes a null property value instead of an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "deviceManufacturer")

  private val mediaTypeAdapter: JsonAdapter<MediaType> = moshi.adapter(MediaType::class.java, emptySet(), "mediaType")

  private val consumptionTypeAdapter: JsonAdapter<ConsumptionType> = moshi.adapter(ConsumptionType::class.java,
      emptySet(), "consumptionType")

  private val drmTypeAdapter: JsonAdapter<DrmType> = moshi.adapter(DrmType::class.java, emptySet(), "drmType")

  private val deliveryAdapter: JsonAdapter<Delivery> = moshi.adapter(Delivery::class.java, emptySet(), "delivery")

  /**
   * Quality is read as nullable like the optional strings, yet fromJson never clears a mask bit
   * for it, so whether quality is present has no effect on which constructor path is taken.
   */
  private val nullableQualityAdapter: JsonAdapter<Quality?> = moshi.adapter(Quality::class.java, emptySet(), "quality")

  private val nullablePlaybackModeAdapter: JsonAdapter<PlaybackMode?> =
      moshi.adapter(PlaybackMode::class.java, emptySet(), "playbackMode")

  private val displayResolutionAdapter: JsonAdapter<DisplayResolution> =
      moshi.adapter(DisplayResolution::class.java, emptySet(), "supportedResolution")

  /**
   * Built from the parameterized type Map<String, String>, so map values are decoded as strings;
   * the map as a whole may be null.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
          "urlParameters")

  @Volatile
  private var constructorRef: Constructor<ContentAuthorizationRequest>? = null

  override fun toString(): String {
    // 49 is only the starting capacity of the builder; the resulting text does not depend on it.
    return buildString(49) {
        append("GeneratedJsonAdapter(").append("ContentAuthorizationRequest").append(')') }
  }

  /**
   * Reads one JSON object and returns a ContentAuthorizationRequest, or throws when a required
   * field is null or absent. Names not in options are skipped, a repeated name overwrites the
   * earlier value, and every local starts as null so that absence can be detected after the loop.
   */
  public override fun fromJson(reader: JsonReader): ContentAuthorizationRequest {
    var deviceType: String? = null
    var deviceID: String? = null
    var deviceManufacturer: String? = null
    var deviceModelName: String? = null
    var deviceModelNumber: String? = null
    var deviceYear: String? = null
    var deviceOs: String? = null
    var deviceOsVersion: String? = null
    var proxyDeviceID: String? = null
    var contentID: String? = null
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
    var disableSSAI: String? = null
    var supportedResolution: DisplayResolution? = null
    var supportedAudio: String? = null
    var supportedAudioCodecs: String? = null
    var supportedVideoCodecs: String? = null
    var urlParameters: Map<String, String>? = null
    var supportedMaxWVSecurityLevel: String? = null
    // Starts with all 32 bits set; reading a defaulted parameter clears the bit whose index equals
    // its options index, e.g. deviceYear at index 5 clears 0x20. Bits of required fields are never
    // touched.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the index of the matched name in options, or -1 when the name is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          deviceType = stringAdapter.fromJson(reader)
          // A required field that is present but null fails here, naming both the property and its
          // JSON key; a required field that is absent fails only after the loop.
          if (deviceType == null) {
            throw Util.unexpectedNull("deviceType", "deviceName", reader)
          }
        }
        1 -> {
          deviceID = stringAdapter.fromJson(reader)
          if (deviceID == null) {
            throw Util.unexpectedNull("deviceID", "deviceId", reader)
          }
        }
        2 -> {
          deviceManufacturer = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit JSON null
          // overrides the constructor default with null, while an absent name leaves the bit set
          // and the default applies.
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          deviceModelName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          deviceModelNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          deviceYear = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          deviceOs = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          deviceOsVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          proxyDeviceID = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          contentID = stringAdapter.fromJson(reader)
          if (contentID == null) {
            throw Util.unexpectedNull("contentID", "contentId", reader)
          }
        }
        10 -> {
          mediaType = mediaTypeAdapter.fromJson(reader)
          if (mediaType == null) {
            throw Util.unexpectedNull("mediaType", "mediaFormat", reader)
          }
        }
        11 -> {
          consumptionType = consumptionTypeAdapter.fromJson(reader)
          if (consumptionType == null) {
            throw Util.unexpectedNull("consumptionType", "contentTypeId", reader)
          }
        }
        12 -> {
          catalogType = stringAdapter.fromJson(reader)
          if (catalogType == null) {
            throw Util.unexpectedNull("catalogType", "catalogType", reader)
          }
        }
        13 -> {
          drmType = drmTypeAdapter.fromJson(reader)
          if (drmType == null) {
            throw Util.unexpectedNull("drmType", "drm", reader)
          }
        }
        14 -> {
          delivery = deliveryAdapter.fromJson(reader)
          // delivery must be non-null when present, yet it also has a mask bit, so an absent
          // delivery falls back to its constructor default while a JSON null is an error.
          if (delivery == null) {
            throw Util.unexpectedNull("delivery", "delivery", reader)
          }
          // The bit is cleared only after the null check passes, which is why the direct path can
          // cast delivery to Delivery without testing for null.
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          quality = nullableQualityAdapter.fromJson(reader)
        }
        16 -> {
          playbackMode = nullablePlaybackModeAdapter.fromJson(reader)
          // From here the masks are written as complements: 0xfffeffff is the inverse of
          // 0x00010000, bit 16, matching playbackMode's index 16.
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          primaryContentId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          eventId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          startTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          endTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          disableSSAI = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          supportedResolution = displayResolutionAdapter.fromJson(reader)
          if (supportedResolution == null) {
            throw Util.unexpectedNull("supportedResolution", "supportedResolution", reader)
          }
        }
        23 -> {
          supportedAudio = stringAdapter.fromJson(reader)
          if (supportedAudio == null) {
            throw Util.unexpectedNull("supportedAudio", "supportedAudio", reader)
          }
        }
        24 -> {
          supportedAudioCodecs = nullableStringAdapter.fromJson(reader)
          // Index 24 clears bit 24; bits 22 and 23 belong to the required supportedResolution and
          // supportedAudio and stay set.
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          supportedVideoCodecs = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          // A JSON null here stores a null map and still clears bit 26, so the constructor default
          // is not used.
          urlParameters = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          supportedMaxWVSecurityLevel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xf0c0be03 has every bit set except 2-8, 14, 16-21 and 24-27, the defaulted parameters, so
    // equality means each of them appeared in the JSON. For example, a body with only the required
    // names plus delivery leaves mask0 at 0xffffbfff, which differs, so the reflective path runs.
    // Bit 15 for quality is set on both sides. Either branch still throws missingProperty for any
    // required field that never appeared.
    if (mask0 == 0xf0c0be03.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ContentAuthorizationRequest(
          deviceType = deviceType ?:
              throw Util.missingProperty("deviceType", "deviceName", reader),
          deviceID = deviceID ?:
              throw Util.missingProperty("deviceID", "deviceId", reader),
          deviceManufacturer = deviceManufacturer,
          deviceModelName = deviceModelName,
          deviceModelNumber = deviceModelNumber,
          deviceYear = deviceYear,
          deviceOs = deviceOs,
          deviceOsVersion = deviceOsVersion,
          proxyDeviceID = proxyDeviceID,
          contentID = contentID ?:
              throw Util.missingProperty("contentID", "contentId", reader),
          mediaType = mediaType ?:
              throw Util.missingProperty("mediaType", "mediaFormat", reader),
          consumptionType = consumptionType ?:
              throw Util.missingProperty("consumptionType", "contentTypeId", reader),
          catalogType = catalogType ?:
              throw Util.missingProperty("catalogType", "catalogType", reader),
          drmType = drmType ?:
              throw Util.missingProperty("drmType", "drm", reader),
          delivery = delivery as Delivery,
          quality = quality,
          playbackMode = playbackMode,
          primaryContentId = primaryContentId,
          eventId = eventId,
          startTime = startTime,
          endTime = endTime,
          disableSSAI = disableSSAI,
          supportedResolution = supportedResolution ?:
              throw Util.missingProperty("supportedResolution", "supportedResolution",
              reader),
          supportedAudio = supportedAudio ?:
              throw Util.missingProperty("supportedAudio", "supportedAudio", reader),
          supportedAudioCodecs = supportedAudioCodecs,
          supportedVideoCodecs = supportedVideoCodecs,
          urlParameters = urlParameters,
          supportedMaxWVSecurityLevel = supportedMaxWVSecurityLevel
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which takes a mask and DefaultConstructorMarker
      @Suppress("UNCHECKED_CAST") var localConstructor = this.constructorRef
      // Only the first call that reaches this branch pays for the reflective lookup; later calls
      // reuse constructorRef.
      if (localConstructor == null) {
        // The parameter classes list every constructor parameter in declaration order, then an Int
        // mask and the marker class; nullable and non-null Strings share String::class.java, and
        // the map erases to Map::class.java. Adding or reordering a property means changing this
        // list, the newInstance arguments, options and the mask constants together.
        localConstructor = ContentAuthorizationRequest::class.java.getDeclaredConstructor(
            /* deviceType = */ String::class.java,
            /* deviceID = */ String::class.java,
            /* deviceManufacturer = */ String::class.java,
            /* deviceModelName = */ String::class.java,
            /* deviceModelNumber = */ String::class.java,
            /* deviceYear = */ String::class.java,
            /* deviceOs = */ String::class.java,
            /* deviceOsVersion = */ String::class.java,
            /* proxyDeviceID = */ String::class.java,
            /* contentID = */ String::class.java,
            /* mediaType = */ MediaType::class.java,
            /* consumptionType = */ ConsumptionType::class.java,
            /* catalogType = */ String::class.java,
            /* drmType = */ DrmType::class.java,
            /* delivery = */ Delivery::class.java,
            /* quality = */ Quality::class.java,
            /* playbackMode = */ PlaybackMode::class.java,
            /* primaryContentId = */ String::class.java,
            /* eventId = */ String::class.java,
            /* startTime = */ String::class.java,
            /* endTime = */ String::class.java,
            /* disableSSAI = */ String::class.java,
            /* supportedResolution = */ DisplayResolution::class.java,
            /* supportedAudio = */ String::class.java,
            /* supportedAudioCodecs = */ String::class.java,
            /* supportedVideoCodecs = */ String::class.java,
            /* urlParameters = */ Map::class.java,
            /* supportedMaxWVSecurityLevel = */ String::class.java,
            /* mask0 = */ Int::class.javaPrimitiveType,
            /* marker = */ Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        this.constructorRef = localConstructor
      }
      // Arguments follow the same order as the lookup. mask0 tells the defaults constructor which
      // parameters to replace with their declared defaults: a set bit means use the default, so a
      // field absent from the JSON gets its default even though its local here is null. The
      // trailing null fills the marker slot.
      return localConstructor.newInstance(
          deviceType ?: throw Util.missingProperty("deviceType", "deviceName", reader),
          deviceID ?: throw Util.missingProperty("deviceID", "deviceId", reader),
          deviceManufacturer,
          deviceModelName,
          deviceModelNumber,
          deviceYear,
          deviceOs,
          deviceOsVersion,
          proxyDeviceID,
          contentID ?: throw Util.missingProperty("contentID", "contentId", reader),
          mediaType ?: throw Util.missingProperty("mediaType", "mediaFormat", reader),
          consumptionType ?: throw Util.missingProperty("consumptionType",
              "contentTypeId", reader),
          catalogType ?: throw Util.missingProperty("catalogType", "catalogType", reader),
          drmType ?: throw Util.missingProperty("drmType", "drm", reader),
          delivery,
          quality,
          playbackMode,
          primaryContentId,
          eventId,
          startTime,
          endTime,
          disableSSAI,
          supportedResolution ?: throw Util.missingProperty("supportedResolution",
              "supportedResolution", reader),
          supportedAudio ?: throw Util.missingProperty("supportedAudio", "supportedAudio",
              reader),
          supportedAudioCodecs,
          supportedVideoCodecs,
          urlParameters,
          supportedMaxWVSecurityLevel,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the whole object; a null top-level value is rejected with an exception instead of being
   * written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: ContentAuthorizationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in options order, using the same JSON names that fromJson reads.
    writer.beginObject()
    writer.name("deviceName")
    // The value comes from the property but goes out under the JSON key, so deviceType is written
    // as deviceName.
    stringAdapter.toJson(writer, value_.deviceType)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceID)
    writer.name("deviceManufacturer")
    nullableStringAdapter.toJson(writer, value_.deviceManufacturer)
    writer.name("deviceModelName")
    nullableStringAdapter.toJson(writer, value_.deviceModelName)
    writer.name("deviceModelNumber")
    nullableStringAdapter.toJson(writer, value_.deviceModelNumber)
    writer.name("deviceYear")
    nullableStringAdapter.toJson(writer, value_.deviceYear)
    writer.name("deviceOs")
    nullableStringAdapter.toJson(writer, value_.deviceOs)
    writer.name("deviceOsVersion")
    nullableStringAdapter.toJson(writer, value_.deviceOsVersion)
    writer.name("proxyDeviceId")
    nullableStringAdapter.toJson(writer, value_.proxyDeviceID)
    writer.name("contentId")
    stringAdapter.toJson(writer, value_.contentID)
    writer.name("mediaFormat")
    mediaTypeAdapter.toJson(writer, value_.mediaType)
    writer.name("contentTypeId")
    consumptionTypeAdapter.toJson(writer, value_.consumptionType)
    writer.name("catalogType")
    stringAdapter.toJson(writer, value_.catalogType)
    writer.name("drm")
    drmTypeAdapter.toJson(writer, value_.drmType)
    writer.name("delivery")
    deliveryAdapter.toJson(writer, value_.delivery)
    writer.name("quality")
    // quality is written like the other nullable fields, even though reading it never touches the
    // mask.
    nullableQualityAdapter.toJson(writer, value_.quality)
    writer.name("playbackMode")
    nullablePlaybackModeAdapter.toJson(writer, value_.playbackMode)
    writer.name("prid")
    nullableStringAdapter.toJson(writer, value_.primaryContentId)
    writer.name("eventId")
    nullableStringAdapter.toJson(writer, value_.eventId)
    writer.name("startTime")
    nullableStringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    nullableStringAdapter.toJson(writer, value_.endTime)
    writer.name("disableSsai")
    nullableStringAdapter.toJson(writer, value_.disableSSAI)
    writer.name("supportedResolution")
    displayResolutionAdapter.toJson(writer, value_.supportedResolution)
    writer.name("supportedAudio")
    stringAdapter.toJson(writer, value_.supportedAudio)
    writer.name("supportedAudioCodecs")
    nullableStringAdapter.toJson(writer, value_.supportedAudioCodecs)
    writer.name("supportedVideoCodecs")
    nullableStringAdapter.toJson(writer, value_.supportedVideoCodecs)
    writer.name("urlParameters")
    nullableMapOfStringStringAdapter.toJson(writer, value_.urlParameters)
    writer.name("supportedMaxWVSecurityLevel")
    nullableStringAdapter.toJson(writer, value_.supportedMaxWVSecurityLevel)
    // Each of the 28 names is passed to the writer on every call, in the order above, before the
    // object is closed.
    writer.endObject()
  }
}
