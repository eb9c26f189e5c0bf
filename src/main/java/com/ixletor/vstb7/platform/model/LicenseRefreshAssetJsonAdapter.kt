package com.ixletor.vstb7.platform.model

import java.lang.reflect.Constructor
import rgh.jg.f
import rgh.jg.i
import rgh.jg.o
import rgh.jg.r
import rgh.kg.c
import rgh.rh.W

internal class LicenseRefreshAssetJsonAdapter(moshi: r) : f<LicenseRefreshAsset>() {
  private val options: i.b = i.b.a("contentId", "drm", "delivery", "licenseUrl", "licenseRefreshToken")

  /**
   * One String adapter serves contentId, licenseUrl and licenseRefreshToken.
   */
  private val stringAdapter: f<String> = moshi.f(String::class.java, W.d(), "contentId")

  private val nullableDrmTypeAdapter: f<DrmType?> = moshi.f(DrmType::class.java, W.d(), "drm")

  private val nullableDeliveryAdapter: f<Delivery?> = moshi.f(Delivery::class.java, W.d(),
      "delivery")

  @Volatile
  private var constructorRef: Constructor<LicenseRefreshAsset>? = null

  override fun fromJson(reader: i): LicenseRefreshAsset {
    // A cleared bit in mask0 marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    var contentId: String? = null
    var drm: DrmType? = null
    reader.f()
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
          // A JSON null fails here, at this key. An absent key fails only after the whole object
          // has been read.
          contentId = stringAdapter.fromJson(reader)
          if (contentId == null) {
            throw c.v("contentId", "contentId", reader)
          }
        }
        1 -> {
          drm = nullableDrmTypeAdapter.fromJson(reader)
          // Bit 1 matches drm's parameter position. It is cleared even when the JSON value is
          // null, so an explicit null is kept and not replaced by a default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          delivery = nullableDeliveryAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          licenseUrl = stringAdapter.fromJson(reader)
          if (licenseUrl == null) {
            throw c.v("licenseUrl", "licenseUrl", reader)
          }
        }
        4 -> {
          licenseRefreshToken = stringAdapter.fromJson(reader)
          if (licenseRefreshToken == null) {
            throw c.v("licenseRefreshToken",
                "licenseRefreshToken", reader)
          }
        }
      }
    }
    reader.i()
    // 0xfffffff9 is -1 with bits 1 (0x2) and 2 (0x4) cleared. Both drm and delivery were present,
    // so the plain constructor is enough.
    if (mask0 == 0xfffffff9.toInt()) {
      return LicenseRefreshAsset(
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
    val localConstructor: Constructor<LicenseRefreshAsset> = this.constructorRef ?:
        LicenseRefreshAsset::class.java.getDeclaredConstructor(String::class.java, DrmType::class.java,
            Delivery::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            c.c_4).also {
      this.constructorRef = it
    }
    // Bits still set in mask0 make the Kotlin default-arguments constructor substitute defaults.
    // The trailing null fills its marker parameter.
    return localConstructor.newInstance(
        contentId ?: throw c.n("contentId", "contentId", reader),
        drm,
        delivery,
        licenseUrl ?: throw c.n("licenseUrl", "licenseUrl", reader),
        licenseRefreshToken ?: throw c.n("licenseRefreshToken", "licenseRefreshToken", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: o, value_: LicenseRefreshAsset?) {
    if (value_ == null) {
      // Null is rejected, so callers that need null output must wrap the adapter as the message
      // says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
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

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LicenseRefreshAsset").append(')')
    }
}
