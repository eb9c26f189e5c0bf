/*
 * Converts ContentAuthorizationToken objects to and from JSON objects for Moshi, translating
 * between wire names such as "mediaFormat" or "pgmStartTime" and the model's property names. The
 * Moshi instance is used only at construction, to fetch one delegate adapter per value type, and
 * each delegate is shared by every property of that type. Reading collects each field into a local
 * and records in a bit mask which defaulted parameters appeared. It then builds the token through
 * its normal constructor or through a cached reflective constructor that lets Kotlin fill in
 * defaults. Writing emits every property in a fixed order under the same wire names.
 */
package com.ixletor.vstb7.platform.model

import com.ixletor.vstb7.player.promo.Promo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ContentAuthorizationTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentAuthorizationToken>() {
  /**
   * The position of each name here is the index selectName returns, so this list and the when
   * branches in fromJson must stay in the same order. The mask bits in fromJson follow constructor
   * parameter positions, which currently coincide with these indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contentId", "contentUrl", "licenseUrl", "licenseToken", "mediaFormat", "drm", "licenseProvider", "rentalExpiryTime", "heartbeatFlag", "heartbeatToken", "heartbeatFreq", "blackoutUrl", "blackoutAction", "ssaiEnabled", "assetKey", "liveStartTime", "liveEndTime", "pgmStartTime", "pgmEndTime", "livePlaybackMode", "liveEventType", "preSlateStartTime", "preSlateEndTime", "preSlateContentUrl", "postSlateStartTime", "postSlateEndTime", "postSlateContentUrl", "licenseRefreshToken", "keyframe", "streamId", "bumperSegment", "adType", "csaiAdCuePointVmap", "csaiAdCuePointVast", "live360Enabled", "live360StartTime", "live360EndTime", "live360ContentId", "custom")

  /**
   * Shared by contentId, contentUrl and licenseUrl; fromJson itself rejects a JSON null for these
   * non-nullable properties with unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "contentID")

  /**
   * The JSON key is licenseToken while the property is licenseTokens; Types.newParameterizedType
   * builds the List<LicenseToken> type that Moshi needs to choose an element adapter.
   */
  private val nullableListOfLicenseTokenAdapter: JsonAdapter<List<LicenseToken>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, LicenseToken::class.java), emptySet(), "licenseTokens")

  private val mediaTypeAdapter: JsonAdapter<MediaType> = moshi.adapter(MediaType::class.java, emptySet(), "mediaType")

  private val drmTypeAdapter: JsonAdapter<DrmType> = moshi.adapter(DrmType::class.java, emptySet(), "drmType")

  private val nullableLicenseProviderAdapter: JsonAdapter<LicenseProvider?> = moshi.adapter(LicenseProvider::class.java, emptySet(), "licenseProvider")

  /**
   * Shared by rentalExpiryTime and heartbeatFreq; the boxed Long type lets a JSON null or an
   * absent key stay null instead of becoming 0.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "rentalExpiryTimeMs")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "heartbeatFlag")

  /**
   * This one nullable String adapter serves every optional string field, from heartbeatToken
   * through live360ContentId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "heartbeatToken")

  private val nullableBlackoutActionAdapter: JsonAdapter<BlackoutAction?> = moshi.adapter(BlackoutAction::class.java, emptySet(), "blackoutAction")

  private val nullablePlaybackModeAdapter: JsonAdapter<PlaybackMode?> = moshi.adapter(PlaybackMode::class.java, emptySet(), "livePlaybackMode")

  private val nullableKeyframeMetadataAdapter: JsonAdapter<KeyframeMetadata?> = moshi.adapter(KeyframeMetadata::class.java, emptySet(), "keyframeMetadata")

  private val nullableListOfPromoAdapter: JsonAdapter<List<Promo>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Promo::class.java), emptySet(), "bumperSegment")

  private val nullableAdInsertionTypeAdapter: JsonAdapter<AdInsertionType?> = moshi.adapter(AdInsertionType::class.java, emptySet(), "adType")

  private val nullableListOfAdMetadataAdapter: JsonAdapter<List<AdMetadata>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, AdMetadata::class.java), emptySet(), "csaiAdCuePointVast")

  /**
   * Values under custom are read as plain Moshi objects, so numbers arrive as Double, nested
   * objects as maps and arrays as lists.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java), emptySet(), "custom")

  @Volatile
  private var constructorRef: Constructor<ContentAuthorizationToken>? = null

  /**
   * Reads one JSON object into locals field by field, then checks the required values and
   * constructs the token. A null or missing required property raises the exception built by Util.
   */
  override fun fromJson(reader: JsonReader): ContentAuthorizationToken {
    var contentID: String? = null
    var contentURL: String? = null
    var licenseURL: String? = null
    var licenseTokens: List<LicenseToken>? = null
    var mediaType: MediaType? = null
    var drmType: DrmType? = null
    var licenseProvider: LicenseProvider? = null
    var rentalExpiryTimeMs: Long? = null
    var heartbeatFlag: Boolean? = null
    var heartbeatToken: String? = null
    var heartbeatFrequencyMs: Long? = null
    var blackoutUrl: String? = null
    var blackoutAction: BlackoutAction? = null
    var ssaiEnabled: Boolean? = null
    var assetKey: String? = null
    var liveStartTime: String? = null
    var liveEndTime: String? = null
    var programStartTime: String? = null
    var programEndTime: String? = null
    var livePlaybackMode: PlaybackMode? = null
    var liveEventType: String? = null
    var preSlateStartTime: String? = null
    var preSlateEndTime: String? = null
    var preSlateContentUrl: String? = null
    var postSlateStartTime: String? = null
    var postSlateEndTime: String? = null
    var postSlateContentUrl: String? = null
    var licenseRefreshToken: String? = null
    var keyframeMetadata: KeyframeMetadata? = null
    var streamID: String? = null
    var bumperSegment: List<Promo>? = null
    var adType: AdInsertionType? = null
    var csaiAdCuePointVmap: String? = null
    var csaiAdCuePointVast: List<AdMetadata>? = null
    var live360Enabled: Boolean? = null
    var live360StartTime: String? = null
    var live360EndTime: String? = null
    var live360ContentId: String? = null
    var custom: Map<String, Any>? = null
    // Starts with all 32 bits set. A set bit tells the defaults constructor to use the declared
    // default for that parameter position, and a branch clears its bit once the JSON has supplied
    // the value. Only bits 2, 5, 28 and 30 are ever cleared, for licenseUrl, drm, keyframe and
    // bumperSegment.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching option, or -1 for a name not in the list. A
      // key repeated in the input is read again, and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it and its value
          reader.skipName()
          // skipName has to come first, because selectName does not consume the name when it
          // returns -1.
          reader.skipValue()
        }
        // contentId, contentUrl and mediaFormat have no default. An explicit null fails here,
        // while a missing key is caught after the loop by missingProperty.
        0 -> {
          contentID = stringAdapter.fromJson(reader)
          if (contentID == null) {
            throw Util.unexpectedNull("contentID",
                "contentId", reader)
          }
        }
        1 -> {
          contentURL = stringAdapter.fromJson(reader)
          if (contentURL == null) {
            throw Util.unexpectedNull("contentURL",
                "contentUrl", reader)
          }
        }
        // licenseUrl has a default, so besides the null check, clearing bit 2 records that the
        // JSON value must be used.
        2 -> {
          licenseURL = stringAdapter.fromJson(reader)
          if (licenseURL == null) {
            throw Util.unexpectedNull("licenseURL",
                "licenseUrl", reader)
          }
          mask0 = mask0 and (1 shl 2).inv()
        }
        // licenseToken, like the other plain nullable fields, has no mask bit, so an absent key
        // and a JSON null both end up passing null.
        3 -> licenseTokens = nullableListOfLicenseTokenAdapter.fromJson(reader)
        4 -> {
          mediaType = mediaTypeAdapter.fromJson(reader)
          if (mediaType == null) {
            throw Util.unexpectedNull("mediaType",
                "mediaFormat", reader)
          }
        }
        5 -> {
          drmType = drmTypeAdapter.fromJson(reader)
          if (drmType == null) {
            throw Util.unexpectedNull("drmType", "drm",
                reader)
          }
          // Clearing bit 5 makes the decoded drm value replace the constructor's default.
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> licenseProvider = nullableLicenseProviderAdapter.fromJson(reader)
        7 -> rentalExpiryTimeMs = nullableLongAdapter.fromJson(reader)
        8 -> heartbeatFlag = nullableBooleanAdapter.fromJson(reader)
        9 -> heartbeatToken = nullableStringAdapter.fromJson(reader)
        10 -> heartbeatFrequencyMs = nullableLongAdapter.fromJson(reader)
        11 -> blackoutUrl = nullableStringAdapter.fromJson(reader)
        12 -> blackoutAction = nullableBlackoutActionAdapter.fromJson(reader)
        13 -> ssaiEnabled = nullableBooleanAdapter.fromJson(reader)
        14 -> assetKey = nullableStringAdapter.fromJson(reader)
        15 -> liveStartTime = nullableStringAdapter.fromJson(reader)
        16 -> liveEndTime = nullableStringAdapter.fromJson(reader)
        17 -> programStartTime = nullableStringAdapter.fromJson(reader)
        18 -> programEndTime = nullableStringAdapter.fromJson(reader)
        19 -> livePlaybackMode = nullablePlaybackModeAdapter.fromJson(reader)
        20 -> liveEventType = nullableStringAdapter.fromJson(reader)
        21 -> preSlateStartTime = nullableStringAdapter.fromJson(reader)
        22 -> preSlateEndTime = nullableStringAdapter.fromJson(reader)
        23 -> preSlateContentUrl = nullableStringAdapter.fromJson(reader)
        24 -> postSlateStartTime = nullableStringAdapter.fromJson(reader)
        25 -> postSlateEndTime = nullableStringAdapter.fromJson(reader)
        26 -> postSlateContentUrl = nullableStringAdapter.fromJson(reader)
        27 -> licenseRefreshToken = nullableStringAdapter.fromJson(reader)
        // Bit 28 is cleared even when the value is JSON null. So "keyframe": null yields a null
        // keyframeMetadata rather than the default, whereas leaving the key out keeps the default.
        28 -> {
          keyframeMetadata = nullableKeyframeMetadataAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 28).inv()
        }
        29 -> streamID = nullableStringAdapter.fromJson(reader)
        // bumperSegment follows the same rule with bit 30: an explicit null overrides the default,
        // and an absent key does not.
        30 -> {
          bumperSegment = nullableListOfPromoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 30).inv()
        }
        31 -> adType = nullableAdInsertionTypeAdapter.fromJson(reader)
        32 -> csaiAdCuePointVmap = nullableStringAdapter.fromJson(reader)
        33 -> csaiAdCuePointVast = nullableListOfAdMetadataAdapter.fromJson(reader)
        34 -> live360Enabled = nullableBooleanAdapter.fromJson(reader)
        35 -> live360StartTime = nullableStringAdapter.fromJson(reader)
        36 -> live360EndTime = nullableStringAdapter.fromJson(reader)
        37 -> live360ContentId = nullableStringAdapter.fromJson(reader)
        38 -> custom = nullableMapOfStringAnyAdapter.fromJson(reader)
        else -> {
        }
      }
    }
    // Consumes the closing brace, so the object is fully read before the token is built.
    reader.endObject()
    // 0xafffffdb is -1 with bits 2, 5, 28 and 30 cleared: 0xdb leaves bits 2 and 5 off, and 0xa
    // leaves bits 28 and 30 off. This path therefore runs only when all four defaulted keys
    // appeared. That is why licenseURL and drmType can be cast with as, since their branches
    // already rejected null.
    if (mask0 == 0xafffffdb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ContentAuthorizationToken(
          contentID = contentID ?: throw Util.missingProperty("contentID", "contentId", reader),
          contentURL = contentURL ?: throw Util.missingProperty("contentURL", "contentUrl", reader),
          licenseURL = licenseURL as String,
          licenseTokens = licenseTokens,
          mediaType = mediaType ?: throw Util.missingProperty("mediaType", "mediaFormat", reader),
          drmType = drmType as DrmType,
          licenseProvider = licenseProvider,
          rentalExpiryTimeMs = rentalExpiryTimeMs,
          heartbeatFlag = heartbeatFlag,
          heartbeatToken = heartbeatToken,
          heartbeatFrequencyMs = heartbeatFrequencyMs,
          blackoutUrl = blackoutUrl,
          blackoutAction = blackoutAction,
          ssaiEnabled = ssaiEnabled,
          assetKey = assetKey,
          liveStartTime = liveStartTime,
          liveEndTime = liveEndTime,
          programStartTime = programStartTime,
          programEndTime = programEndTime,
          livePlaybackMode = livePlaybackMode,
          liveEventType = liveEventType,
          preSlateStartTime = preSlateStartTime,
          preSlateEndTime = preSlateEndTime,
          preSlateContentUrl = preSlateContentUrl,
          postSlateStartTime = postSlateStartTime,
          postSlateEndTime = postSlateEndTime,
          postSlateContentUrl = postSlateContentUrl,
          licenseRefreshToken = licenseRefreshToken,
          keyframeMetadata = keyframeMetadata,
          streamID = streamID,
          bumperSegment = bumperSegment,
          adType = adType,
          csaiAdCuePointVmap = csaiAdCuePointVmap,
          csaiAdCuePointVast = csaiAdCuePointVast,
          live360Enabled = live360Enabled,
          live360StartTime = live360StartTime,
          live360EndTime = live360EndTime,
          live360ContentId = live360ContentId,
          custom = custom
      )
    }
    // Reached when any defaulted key is missing. The synthetic constructor takes the 39 property
    // values, two Int masks and a DefaultConstructorMarker slot. The class list must follow
    // constructor order with erased types, such as MutableList for every List and boxed Long and
    // Boolean for the nullable primitives.
    val constructorRef =
            this.constructorRef ?: ContentAuthorizationToken::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java,
        MutableList::class.java, MediaType::class.java, DrmType::class.java,
        LicenseProvider::class.java, Long::class.javaObjectType, Boolean::class.javaObjectType,
        String::class.java, Long::class.javaObjectType, String::class.java,
        BlackoutAction::class.java, Boolean::class.javaObjectType, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        PlaybackMode::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, KeyframeMetadata::class.java, String::class.java,
        MutableList::class.java, AdInsertionType::class.java, String::class.java,
        MutableList::class.java, Boolean::class.javaObjectType, String::class.java,
        String::class.java, String::class.java, MutableMap::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the constructor so later calls skip the reflective lookup.
        this.constructorRef = it
         }
    // Possibly-null locals are passed for the defaulted parameters; wherever mask0 still has a bit
    // set, the constructor ignores the passed value and uses the default. For example, JSON
    // lacking only licenseUrl gives mask0 = 0xafffffdf with bit 2 still set, so licenseURL takes
    // its default. The second mask, -1, covers parameter positions 32 to 38, which fromJson never
    // marks.
    return constructorRef.newInstance(
        contentID ?: throw Util.missingProperty("contentID", "contentId", reader),
        contentURL ?: throw Util.missingProperty("contentURL", "contentUrl", reader),
        licenseURL,
        licenseTokens,
        mediaType ?: throw Util.missingProperty("mediaType", "mediaFormat", reader),
        drmType,
        licenseProvider,
        rentalExpiryTimeMs,
        heartbeatFlag,
        heartbeatToken,
        heartbeatFrequencyMs,
        blackoutUrl,
        blackoutAction,
        ssaiEnabled,
        assetKey,
        liveStartTime,
        liveEndTime,
        programStartTime,
        programEndTime,
        livePlaybackMode,
        liveEventType,
        preSlateStartTime,
        preSlateEndTime,
        preSlateContentUrl,
        postSlateStartTime,
        postSlateEndTime,
        postSlateContentUrl,
        licenseRefreshToken,
        keyframeMetadata,
        streamID,
        bumperSegment,
        adType,
        csaiAdCuePointVmap,
        csaiAdCuePointVast,
        live360Enabled,
        live360StartTime,
        live360EndTime,
        live360ContentId,
        custom,
        mask0,
        -1,
        /* DefaultConstructorMarker */ null
         )
  }

  /**
   * Writes every property under the same wire names that fromJson reads, so output reads back to
   * an equal set of values. A null token is rejected and must go through nullSafe(). Null property
   * values are handed to their adapters, and whether those names appear then depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ContentAuthorizationToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentId")
    stringAdapter.toJson(writer, value_.contentID)
    writer.name("contentUrl")
    stringAdapter.toJson(writer, value_.contentURL)
    writer.name("licenseUrl")
    stringAdapter.toJson(writer, value_.licenseURL)
    writer.name("licenseToken")
    nullableListOfLicenseTokenAdapter.toJson(writer, value_.licenseTokens)
    writer.name("mediaFormat")
    mediaTypeAdapter.toJson(writer, value_.mediaType)
    writer.name("drm")
    drmTypeAdapter.toJson(writer, value_.drmType)
    writer.name("licenseProvider")
    nullableLicenseProviderAdapter.toJson(writer, value_.licenseProvider)
    writer.name("rentalExpiryTime")
    nullableLongAdapter.toJson(writer, value_.rentalExpiryTimeMs)
    writer.name("heartbeatFlag")
    nullableBooleanAdapter.toJson(writer, value_.heartbeatFlag)
    writer.name("heartbeatToken")
    nullableStringAdapter.toJson(writer, value_.heartbeatToken)
    writer.name("heartbeatFreq")
    nullableLongAdapter.toJson(writer, value_.heartbeatFrequencyMs)
    writer.name("blackoutUrl")
    nullableStringAdapter.toJson(writer, value_.blackoutUrl)
    writer.name("blackoutAction")
    nullableBlackoutActionAdapter.toJson(writer, value_.blackoutAction)
    writer.name("ssaiEnabled")
    nullableBooleanAdapter.toJson(writer, value_.ssaiEnabled)
    writer.name("assetKey")
    nullableStringAdapter.toJson(writer, value_.assetKey)
    writer.name("liveStartTime")
    nullableStringAdapter.toJson(writer, value_.liveStartTime)
    writer.name("liveEndTime")
    nullableStringAdapter.toJson(writer, value_.liveEndTime)
    writer.name("pgmStartTime")
    nullableStringAdapter.toJson(writer, value_.programStartTime)
    writer.name("pgmEndTime")
    nullableStringAdapter.toJson(writer, value_.programEndTime)
    writer.name("livePlaybackMode")
    nullablePlaybackModeAdapter.toJson(writer, value_.livePlaybackMode)
    writer.name("liveEventType")
    nullableStringAdapter.toJson(writer, value_.liveEventType)
    writer.name("preSlateStartTime")
    nullableStringAdapter.toJson(writer, value_.preSlateStartTime)
    writer.name("preSlateEndTime")
    nullableStringAdapter.toJson(writer, value_.preSlateEndTime)
    writer.name("preSlateContentUrl")
    nullableStringAdapter.toJson(writer, value_.preSlateContentUrl)
    writer.name("postSlateStartTime")
    nullableStringAdapter.toJson(writer, value_.postSlateStartTime)
    writer.name("postSlateEndTime")
    nullableStringAdapter.toJson(writer, value_.postSlateEndTime)
    writer.name("postSlateContentUrl")
    nullableStringAdapter.toJson(writer, value_.postSlateContentUrl)
    writer.name("licenseRefreshToken")
    nullableStringAdapter.toJson(writer, value_.licenseRefreshToken)
    writer.name("keyframe")
    nullableKeyframeMetadataAdapter.toJson(writer, value_.keyframeMetadata)
    writer.name("streamId")
    nullableStringAdapter.toJson(writer, value_.streamID)
    writer.name("bumperSegment")
    nullableListOfPromoAdapter.toJson(writer, value_.bumperSegment)
    writer.name("adType")
    nullableAdInsertionTypeAdapter.toJson(writer, value_.adType)
    writer.name("csaiAdCuePointVmap")
    nullableStringAdapter.toJson(writer, value_.csaiAdCuePointVmap)
    writer.name("csaiAdCuePointVast")
    nullableListOfAdMetadataAdapter.toJson(writer, value_.csaiAdCuePointVast)
    writer.name("live360Enabled")
    nullableBooleanAdapter.toJson(writer, value_.live360Enabled)
    writer.name("live360StartTime")
    nullableStringAdapter.toJson(writer, value_.live360StartTime)
    writer.name("live360EndTime")
    nullableStringAdapter.toJson(writer, value_.live360EndTime)
    writer.name("live360ContentId")
    nullableStringAdapter.toJson(writer, value_.live360ContentId)
    writer.name("custom")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.custom)
    writer.endObject()
  }

  /**
   * A capacity of 47 matches the result exactly: 21 characters for "GeneratedJsonAdapter(", 25 for
   * the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ContentAuthorizationToken").append(')')
      }
}
