package com.velnevan.microservice_network.dto.ralnevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * direct representation of responseMessage product object
 */

@Serializable
data class ProductResponseMessageDto(
    @SerialName("externalID")
    val externalId: String? = null,
    @SerialName("channelPartnerID")
    val channelPartnerId: String? = null,
    val dmaName: String? = null,
    val basicService: Boolean? = null,
    val productName: String? = null,
    val skuORQuickCode: String? = null,
    val retailPrice: Double? = null,
    val currencyCode: String? = null,
    val productDescription: String? = null,
    val channelPartnerDescription: String? = null,
    val period: String? = null,
    val duration: Int? = null,
    val renewable: Boolean? = null,
    val displayName: String? = null,
    val displayOrder: Int? = null,
    val isAdsEnabled: Boolean? = null,
    val isBannerAdsEnabled: Boolean? = null,
    val serviceType: String? = null,
    val productCategory: String? = null,
    val isFreemium: Boolean? = null,
    val currencySymbol: String? = null,
    val suggestedPrice: Double? = null,
    val ovpSKU: String? = null,
    @SerialName("productID")
    val productId: String? = null,
    val isInterstitialAdsEnabled: Boolean? = null,
    val appChannels: List<AppChannelDto>? = null
)
