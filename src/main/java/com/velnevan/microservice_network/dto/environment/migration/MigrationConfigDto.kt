/*
 * Holds texts, links, QR code data, image settings and a display interval behind an enable flag,
 * as a kotlinx.serialization data class with no logic of its own.
 */
package com.velnevan.microservice_network.dto.environment.migration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only isEnabled, title, description and usePng lack defaults, so decoding fails if any of them is
 * absent; SerialName maps the keys urlQRCode, QRText, urlQRText, imageID and goToURLText to
 * camel-case properties.
 */
@Serializable
data class MigrationConfigDto(
    val isEnabled: Boolean,
    val mobileMinTopMargin: Int? = null,
    val defaultMinTopMargin: Int? = null,
    val url: String? = null,
    @SerialName("urlQRCode")
    val urlQrCode: String? = null,
    @SerialName("QRText")
    val qrText: String? = null,
    @SerialName("urlQRText")
    val urlQrText: String? = null,
    val title: String,
    val description: String,
    val faqText: String? = null,
    val faqUrl: String? = null,
    val faqUrlText: String? = null,
    val usePng: Boolean,
    @SerialName("imageID")
    val imageId: String? = null,
    val imageProportionDefault: String? = null,
    val imageProportionMobile: String? = null,
    val imageType: Int? = null,
    val closeBtnText: String? = null,
    @SerialName("goToURLText")
    val goToUrlText: String? = null,
    val showAlways: Boolean? = false,
    val showIntervalInMillis: Long? = null,
)
