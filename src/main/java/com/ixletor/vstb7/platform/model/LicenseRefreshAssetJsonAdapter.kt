/*
 * Converts LicenseRefreshAsset to and from a five-key JSON object through Moshi. fromJson accepts
 * keys in any order and throws on a null or missing contentId, licenseUrl or licenseRefreshToken.
 * It also keeps a bit mask of which of drm and delivery appeared. If both appeared, it calls the
 * regular constructor. Otherwise it calls the Kotlin default-arguments constructor, which it looks
 * up by reflection once and caches, and the absent values take the class's defaults. toJson always
 * writes all five keys in a fixed order.
 */
package com.ixletor.vstb7.platform.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


internal class LicenseRefreshAssetJsonAdapter(moshi: Moshi) : JsonAdapter<LicenseRefreshAsset>() {
  /**
   * selectName returns the index of the matched name in this list, or -1, so this order must match
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contentId", "drm", "delivery", "licenseUrl", "licenseRefreshToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "contentId")

  private val nullableDrmTypeAdapter: JsonAdapter<DrmType?> = moshi.adapter(DrmType::class.java, emptySet(), "drm")

  private val nullableDeliveryAdapter: JsonAdapter<Delivery?> = moshi.adapter(Delivery::class.java, emptySet(),
      "delivery")

  @Volatile
  private var constructorRef: Constructor<LicenseRefreshAsset>? = null

  override fun fromJson(reader: JsonReader): LicenseRefreshAsset {
    // A cleared bit in mask0 marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    var contentId: String? = null
    var drm: DrmType? = null
    reader.beginObject()
    var delivery: Delivery? = null
    var licenseUrl: String? = null
    var licenseRefreshToken: String? = null
    // Unknown keys are skipped together with their values. A repeated key overwrites the earlier
    // value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          contentId = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required string throws here. An absent key is caught only
          // after the loop, by missingProperty.
          if (contentId == null) {
            throw Util.unexpectedNull("contentId", "contentId", reader)
          }
        }
        1 -> {
          drm = nullableDrmTypeAdapter.fromJson(reader)
          // Bit 1 follows drm's parameter position. An explicit JSON null still clears it, so null
          // is passed rather than the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          delivery = nullableDeliveryAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          licenseUrl = stringAdapter.fromJson(reader)
          if (licenseUrl == null) {
            throw Util.unexpectedNull("licenseUrl", "licenseUrl", reader)
          }
        }
        4 -> {
          licenseRefreshToken = stringAdapter.fromJson(reader)
          if (licenseRefreshToken == null) {
            throw Util.unexpectedNull("licenseRefreshToken",
                "licenseRefreshToken", reader)
          }
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 has only bits 1 and 2 cleared, meaning both drm and delivery were read and no
    // default is needed. With only drm present, the mask is 0xfffffffd and control falls through
    // to the reflective path.
    if (mask0 == 0xfffffff9.toInt()) {
      return LicenseRefreshAsset(
          contentId = contentId ?: throw Util.missingProperty("contentId", "contentId",
              reader),
          drm = drm,
          delivery = delivery,
          licenseUrl = licenseUrl ?: throw Util.missingProperty("licenseUrl", "licenseUrl", reader),
          licenseRefreshToken = licenseRefreshToken ?: throw Util.missingProperty("licenseRefreshToken",
              "licenseRefreshToken", reader)
      )
    }
    // Some defaulted values were absent: go through the synthetic default-arguments constructor.
    val localConstructor: Constructor<LicenseRefreshAsset> = this.constructorRef ?:
        LicenseRefreshAsset::class.java.getDeclaredConstructor(String::class.java, DrmType::class.java,
            Delivery::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // mask0 tells the constructor which parameters to default, for example delivery while bit 2 is
    // still set. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
        drm,
        delivery,
        licenseUrl ?: throw Util.missingProperty("licenseUrl", "licenseUrl", reader),
        licenseRefreshToken ?: throw Util.missingProperty("licenseRefreshToken", "licenseRefreshToken", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: LicenseRefreshAsset?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentId")
    stringAdapter.toJson(writer, value_.contentId)
    writer.name("drm")
    nullableDrmTypeAdapter.toJson(writer, value_.drm)
    writer.name("delivery")
    nullableDeliveryAdapter.toJson(writer, value_.delivery)
    writer.name("licenseUrl")
    stringAdapter.toJson(writer, value_.licenseUrl)
    writer.name("licenseRefreshToken")
    stringAdapter.toJson(writer, value_.licenseRefreshToken)
    writer.endObject()
  }

  /**
   * The capacity of 41 is the exact length: 21 characters of prefix, 19 of class name and 1
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LicenseRefreshAsset").append(')')
    }
}
