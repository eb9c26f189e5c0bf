/*
 * Holds serializable display settings for a screen: an enabled flag, margins, link and QR texts,
 * FAQ links, image options, button labels and when it shows again.
 */
package com.velnevan.model.config.migration

import kotlin.time.Duration
import kotlinx.serialization.Serializable
import app.flow.FlowEvent as Type

/**
 * Type is FlowEvent under an import alias, so FlowEvent also needs a serializer for this class to
 * build.
 */
@Serializable
data class MigrationConfig(
    val isEnabled: Boolean,
    val type: Type,
    val topMarginMobile: Int,
    val topMarginDefault: Int,
    val url: String?,
    val urlQrCode: String?,
    val qrText: String?,
    val urlQrText: String?,
    val title: String,
    val description: String,
    val faqText: String?,
    val faqUrl: String?,
    val faqUrlText: String?,
    val usePng: Boolean,
    val imageId: String?,
    val imageProportionDefault: String?,
    val imageProportionMobile: String?,
    val imageType: Int,
    val closeBtnText: String?,
    val goToUrlText: String?,
    val showAlways: Boolean,
    val showInterval: Duration
)
