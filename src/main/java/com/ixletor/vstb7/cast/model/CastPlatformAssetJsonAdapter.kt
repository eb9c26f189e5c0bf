/*
 * Converts CastPlatformAsset to and from JSON with Moshi. fromJson reads the object key by key
 * into locals and hands each value to a per-type adapter taken from the Moshi instance at
 * construction. A bitmask records which defaulted properties appeared. When all six appeared, it
 * calls the normal constructor; otherwise it calls Kotlin's default-argument constructor, found by
 * reflection once and then cached, so absent properties get their declared defaults. toJson writes
 * all eleven properties in a fixed order.
 */
package com.ixletor.vstb7.cast.model

import com.ixletor.vstb7.platform.model.ConsumptionType
import com.ixletor.vstb7.platform.model.DrmType
import com.ixletor.vstb7.platform.model.MediaType
import com.ixletor.vstb7.platform.model.PlaybackMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CastPlatformAssetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CastPlatformAsset>() {
    /**
     * Key order here fixes the indices that selectName returns, which the when branches and the
     * mask bits in fromJson rely on; reordering names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mediaID", "consumptionType", "catalogType", "mediaType",
        "drmScheme", "playbackMode", "eventId", "startTime", "endTime",
        "initialPlaybackPositionMs", "urlParameters")

    /**
     * Shared by mediaID and catalogType; a JSON null read for either ends in the unexpected-null
     * error thrown in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mediaID")

    private val consumptionTypeAdapter: JsonAdapter<ConsumptionType> = moshi.adapter(ConsumptionType::class.java, emptySet(), "consumptionType")

    private val mediaTypeAdapter: JsonAdapter<MediaType> = moshi.adapter(MediaType::class.java, emptySet(), "mediaType")

    private val drmTypeAdapter: JsonAdapter<DrmType> = moshi.adapter(DrmType::class.java, emptySet(), "drmScheme")

    private val nullablePlaybackModeAdapter: JsonAdapter<PlaybackMode?> = moshi.adapter(PlaybackMode::class.java, emptySet(), "playbackMode")

    /**
     * One nullable string adapter serves eventId, startTime and endTime.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "eventId")

    /**
     * Built for the primitive long type, so a JSON null for the position fails instead of being
     * stored.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "initialPlaybackPositionMs")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, String::class.java), emptySet(), "urlParameters")

    /**
     * The reflective lookup of the default-argument constructor is cached here on first use;
     * Volatile makes the reference visible across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CastPlatformAsset>? = null

    /**
     * A required property throws while being read if its value is JSON null, and throws a
     * missing-property error after the object ends if its key never appeared.
     */
    override fun fromJson(reader: JsonReader): CastPlatformAsset {
        // Starts with every bit set; reading optional property i clears bit i (5 to 10), so any
        // bit still set at the end marks a property to be defaulted.
        var mask = -1
        var mediaID: String? = null
        var consumptionType: ConsumptionType? = null
        var catalogType: String? = null
        var mediaType: MediaType? = null
        var drmScheme: DrmType? = null
        var playbackMode: PlaybackMode? = null
        var eventId: String? = null
        var startTime: String? = null
        var endTime: String? = null
        // A placeholder only: it reaches the object when bit 9 is cleared, which happens after a
        // value is read; otherwise the constructor path replaces it with the declared -1.
        var initialPlaybackPositionMs: Long? = 0L
        var urlParameters: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> mediaID = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mediaID", "mediaID", reader)
                1 -> consumptionType = consumptionTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("consumptionType", "consumptionType", reader)
                2 -> catalogType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("catalogType", "catalogType", reader)
                3 -> mediaType = mediaTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mediaType", "mediaType", reader)
                4 -> drmScheme = drmTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("drmScheme", "drmScheme", reader)
                5 -> {
                    playbackMode = nullablePlaybackModeAdapter.fromJson(reader)
                    // 0xffffffdf is all ones except bit 5, the index of playbackMode; the later
                    // branches clear bits 6 through 10 the same way.
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    eventId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    startTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    endTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    initialPlaybackPositionMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("initialPlaybackPositionMs",
                                "initialPlaybackPositionMs", reader)
                    // Bit 9 is cleared only after a non-null read, which is what lets the direct
                    // path below apply !! to the position.
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    urlParameters = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff81f has bits 5 to 10 clear, meaning every optional key was present. Example: a
        // payload without endTime leaves bit 8 set, giving 0xfffff91f, so the reflective path runs
        // and endTime takes its default null.
        return if (mask == 0xfffff81f.toInt()) {
            CastPlatformAsset(
                    mediaID = mediaID ?: throw Util.missingProperty("mediaID", "mediaID", reader),
                    consumptionType = consumptionType ?: throw Util.missingProperty(
                            "consumptionType", "consumptionType", reader),
                    catalogType = catalogType ?: throw Util.missingProperty("catalogType", "catalogType",
                            reader),
                    mediaType = mediaType ?: throw Util.missingProperty("mediaType", "mediaType",
                            reader),
                    drmScheme = drmScheme ?: throw Util.missingProperty("drmScheme", "drmScheme", reader),
                    playbackMode = playbackMode,
                    eventId = eventId,
                    startTime = startTime,
                    endTime = endTime,
                    initialPlaybackPositionMs = initialPlaybackPositionMs!!,
                    urlParameters = urlParameters
            )
        } else {
            // The signature is the eleven property types, then the int mask and the marker type
            // that Kotlin appends to default-argument constructors.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<CastPlatformAsset> = this.constructorRef ?: CastPlatformAsset::class.java.getDeclaredConstructor(String::class.java, ConsumptionType::class.java, String::class.java, MediaType::class.java, DrmType::class.java, PlaybackMode::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to drop in favour of defaults; the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                    mediaID ?: throw Util.missingProperty("mediaID", "mediaID", reader),
                    consumptionType ?: throw Util.missingProperty("consumptionType", "consumptionType",
                            reader),
                    catalogType ?: throw Util.missingProperty("catalogType", "catalogType", reader),
                    mediaType ?: throw Util.missingProperty("mediaType", "mediaType", reader),
                    drmScheme ?: throw Util.missingProperty("drmScheme", "drmScheme", reader),
                    playbackMode,
                    eventId,
                    startTime,
                    endTime,
                    initialPlaybackPositionMs,
                    urlParameters,
                    mask,
                    null
            )
        }
    }

    /**
     * A null value is refused; callers that need null support must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: CastPlatformAsset?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written, including those holding null; whether a null entry is
        // emitted or dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("mediaID")
        stringAdapter.toJson(writer, value_.mediaID)
        writer.name("consumptionType")
        consumptionTypeAdapter.toJson(writer, value_.consumptionType)
        writer.name("catalogType")
        stringAdapter.toJson(writer, value_.catalogType)
        writer.name("mediaType")
        mediaTypeAdapter.toJson(writer, value_.mediaType)
        writer.name("drmScheme")
        drmTypeAdapter.toJson(writer, value_.drmScheme)
        writer.name("playbackMode")
        nullablePlaybackModeAdapter.toJson(writer, value_.playbackMode)
        writer.name("eventId")
        nullableStringAdapter.toJson(writer, value_.eventId)
        writer.name("startTime")
        nullableStringAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        nullableStringAdapter.toJson(writer, value_.endTime)
        writer.name("initialPlaybackPositionMs")
        longAdapter.toJson(writer, value_.initialPlaybackPositionMs)
        writer.name("urlParameters")
        nullableMapOfStringStringAdapter.toJson(writer, value_.urlParameters)
        writer.endObject()
    }

    /**
     * Capacity 39 is exactly the length of the built text,
     * GeneratedJsonAdapter(CastPlatformAsset).
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CastPlatformAsset").append(')')
    }
}
