package com.ixletor.vstb7.platform.model

import java.lang.reflect.Constructor
import rgh.jg.f
import rgh.jg.i
import rgh.jg.o
import rgh.jg.r
import rgh.kg.c
import rgh.rh.W

internal class LicenseRefreshRequestJsonAdapter(moshi: r) : f<LicenseRefreshRequest>() {
  /**
   * The when branches index into this order, so reordering names here changes which field each
   * branch fills.
   */
  private val options: i.b = i.b.a("deviceName", "deviceId", "contentId", "drm", "delivery",
      "licenseUrl", "licenseRefreshToken")

  private val stringAdapter: f<String> = moshi.f(String::class.java, W.d(), "deviceName")

  private val nullableDrmTypeAdapter: f<DrmType?> = moshi.f(DrmType::class.java, W.d(), "drm")

  private val nullableDeliveryAdapter: f<Delivery?> = moshi.f(Delivery::class.java, W.d(),
      "delivery")

  @Volatile
  private var constructorRef: Constructor<LicenseRefreshRequest>? = null

  override fun fromJson(reader: i): LicenseRefreshRequest {
    // A cleared bit in mask0 marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.f()
    var deviceName: String? = null
    var deviceId: String? = null
    var contentId: String? = null
    var drm: DrmType? = null
    var delivery: Delivery? = null
    var licenseUrl: String? = null
    var licenseRefreshToken: String? = null
    while (reader.l()) {
      when (reader.p0(options)) {
        -1 -> {
          reader.T0()
          reader.V0()
        }
        0 -> {
          deviceName = stringAdapter.fromJson(reader)
          if (deviceName == null) {
            throw c.v("deviceName", "deviceName", reader)
          }
          // Bit 0 is deviceName's position. It is cleared only after the non-null check, so a
          // cleared bit guarantees a value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          deviceId = stringAdapter.fromJson(reader)
          if (deviceId == null) {
            throw c.v("deviceId", "deviceId", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null fails at this key. An absent key fails after the loop.
          contentId = stringAdapter.fromJson(reader)
          if (contentId == null) {
            throw c.v("contentId", "contentId", reader)
          }
        }
        3 -> {
          drm = nullableDrmTypeAdapter.fromJson(reader)
          // Bit 3 is drm. An explicit JSON null also clears it, so null is passed instead of
          // WIDEVINE.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          delivery = nullableDeliveryAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          licenseUrl = stringAdapter.fromJson(reader)
          if (licenseUrl == null) {
            throw c.v("licenseUrl", "licenseUrl", reader)
          }
        }
        6 -> {
          licenseRefreshToken = stringAdapter.fromJson(reader)
          if (licenseRefreshToken == null) {
            throw c.v("licenseRefreshToken",
                "licenseRefreshToken", reader)
          }
        }
      }
    }
    reader.i()
    // 0xffffffe4 is -1 with bits 0, 1, 3 and 4 (0x1b) cleared, meaning every defaulted field was
    // present. For example, omitting only deviceId leaves 0xffffffe6.
    if (mask0 == 0xffffffe4.toInt()) {
      return LicenseRefreshRequest(
          deviceName = deviceName as String,
          deviceId = deviceId as String,
          contentId = contentId ?: throw c.n("contentId", "contentId",
              reader),
          drm = drm,
          delivery = delivery,
          licenseUrl = licenseUrl ?: throw c.n("licenseUrl", "licenseUrl", reader),
          licenseRefreshToken = licenseRefreshToken ?: throw c.n("licenseRefreshToken",
              "licenseRefreshToken", reader)
      )
    }
    // Some defaulted values were absent: go through the synthetic default-arguments constructor.
    val localConstructor: Constructor<LicenseRefreshRequest> = this.constructorRef ?:
        LicenseRefreshRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, DrmType::class.java, Delivery::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, c.c_4).also {
      this.constructorRef = it
    }
    // deviceName and deviceId may still be null here. Their set mask bits make the constructor use
    // the PlatformClient.Default values instead.
    return localConstructor.newInstance(
        deviceName,
        deviceId,
        contentId ?: throw c.n("contentId", "contentId", reader),
        drm,
        delivery,
        licenseUrl ?: throw c.n("licenseUrl", "licenseUrl", reader),
        licenseRefreshToken ?: throw c.n("licenseRefreshToken", "licenseRefreshToken", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: o, value_: LicenseRefreshRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.o("deviceName")
    stringAdapter.toJson(writer, value_.deviceName)
    writer.o("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.o("contentId")
    stringAdapter.toJson(writer, value_.contentId)
    writer.o("drm")
    nullableDrmTypeAdapter.toJson(writer, value_.drm)
    writer.o("delivery")
    nullableDeliveryAdapter.toJson(writer, value_.delivery)
    writer.o("licenseUrl")
    stringAdapter.toJson(writer, value_.licenseUrl)
    writer.o("licenseRefreshToken")
    stringAdapter.toJson(writer, value_.licenseRefreshToken)
    writer.k()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("LicenseRefreshRequest").append(')')
    }
}
