/*
 * Converts LicenseRefreshRequest to and from a seven-key JSON object through Moshi. fromJson
 * accepts keys in any order and skips unknown ones. It throws on a null or missing contentId,
 * licenseUrl or licenseRefreshToken, and on an explicit null deviceName or deviceId. A bit mask
 * tracks which of the four defaulted parameters appeared. If all four did, the regular constructor
 * is used. Otherwise the Kotlin default-arguments constructor, looked up by reflection once and
 * cached, fills in the missing defaults.
 */
package com.ixletor.vstb7.platform.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


internal class LicenseRefreshRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LicenseRefreshRequest>() {
  /**
   * selectName returns the index into this list, or -1, so the order must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceName", "deviceId", "contentId", "drm", "delivery",
      "licenseUrl", "licenseRefreshToken")

  /**
   * This one String adapter serves all five string properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceName")

  private val nullableDrmTypeAdapter: JsonAdapter<DrmType?> = moshi.adapter(DrmType::class.java, emptySet(), "drm")

  private val nullableDeliveryAdapter: JsonAdapter<Delivery?> = moshi.adapter(Delivery::class.java, emptySet(),
      "delivery")

  @Volatile
  private var constructorRef: Constructor<LicenseRefreshRequest>? = null

  override fun fromJson(reader: JsonReader): LicenseRefreshRequest {
    // A cleared bit in mask0 marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    var deviceName: String? = null
    var deviceId: String? = null
    var contentId: String? = null
    var drm: DrmType? = null
    var delivery: Delivery? = null
    var licenseUrl: String? = null
    var licenseRefreshToken: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          deviceName = stringAdapter.fromJson(reader)
          if (deviceName == null) {
            throw Util.unexpectedNull("deviceName", "deviceName", reader)
          }
          // Bit 0 is deviceName's parameter position. Null was rejected just above, so a cleared
          // bit always comes with a non-null value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          deviceId = stringAdapter.fromJson(reader)
          if (deviceId == null) {
            throw Util.unexpectedNull("deviceId", "deviceId", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          contentId = stringAdapter.fromJson(reader)
          if (contentId == null) {
            throw Util.unexpectedNull("contentId", "contentId", reader)
          }
        }
        3 -> {
          drm = nullableDrmTypeAdapter.fromJson(reader)
          // Bit 2 belongs to contentId, which has no default and is never marked, so drm uses bit
          // 3.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          delivery = nullableDeliveryAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          licenseUrl = stringAdapter.fromJson(reader)
          if (licenseUrl == null) {
            throw Util.unexpectedNull("licenseUrl", "licenseUrl", reader)
          }
        }
        6 -> {
          licenseRefreshToken = stringAdapter.fromJson(reader)
          if (licenseRefreshToken == null) {
            throw Util.unexpectedNull("licenseRefreshToken",
                "licenseRefreshToken", reader)
          }
        }
      }
    }
    reader.endObject()
    // 0xffffffe4 has bits 0, 1, 3 and 4 cleared, meaning deviceName, deviceId, drm and delivery
    // were all read. If only deviceId is missing, the mask is 0xffffffe6 and control falls
    // through.
    if (mask0 == 0xffffffe4.toInt()) {
      // The casts cannot fail, because bits 0 and 1 are only cleared after their null checks pass.
      return LicenseRefreshRequest(
          deviceName = deviceName as String,
          deviceId = deviceId as String,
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
    val localConstructor: Constructor<LicenseRefreshRequest> = this.constructorRef ?:
        LicenseRefreshRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, DrmType::class.java, Delivery::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // deviceName or deviceId may still be null here. With their bits still set, the
    // default-arguments constructor substitutes the PlatformClient.Default values.
    return localConstructor.newInstance(
        deviceName,
        deviceId,
        contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
        drm,
        delivery,
        licenseUrl ?: throw Util.missingProperty("licenseUrl", "licenseUrl", reader),
        licenseRefreshToken ?: throw Util.missingProperty("licenseRefreshToken", "licenseRefreshToken", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: LicenseRefreshRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceName")
    // The device fields are always written, so defaulted values also appear in the output.
    stringAdapter.toJson(writer, value_.deviceName)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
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
   * 43 is the exact length: 21 characters of prefix, 21 of class name and 1 parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("LicenseRefreshRequest").append(')')
    }
}
