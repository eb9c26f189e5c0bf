/*
 * Describes a purchasable product with pricing, display, ad flags, service type and app channels.
 * Its kind comes from the ServiceType instance, and empty builds placeholders whose fields are
 * blank, false, zero or -1 apart from the id and service type.
 */
package app.billing

import app.entitlement.ServiceType

data class Product(
    val externalId: String,
    val channelPartnerId: String,
    val dmaName: String,
    val basicService: Boolean,
    val productName: String,
    val skuORQuickCode: String,
    val retailPrice: Double,
    val currencyCode: String,
    val productDescription: String,
    val channelPartnerDescription: String,
    val period: String,
    val duration: Int,
    val renewable: Boolean,
    val displayName: String,
    val displayOrder: Int,
    val isAdsEnabled: Boolean,
    val isBannerAdsEnabled: Boolean,
    val serviceType: ServiceType,
    val productCategory: String,
    val isFreemium: Boolean,
    val currencySymbol: String,
    val suggestedPrice: Double,
    val ovpSKU: String, // used to determine MONTHLY or YEARLY package
    val productId: String,
    val isInterstitialAdsEnabled: Boolean,
    val appChannels: List<AppChannel>,
    val activeChannel: AppChannel? = null,
    val activeOfferIndex: Int = NOT_SELECTED_OFFER
) {
    /**
     * Decided by the runtime type of serviceType rather than any string field.
     */
    val isPayPerGame: Boolean
        get() = serviceType is ServiceType.InApp

    val isSubscription: Boolean
        get() = serviceType is ServiceType.Subscription

    companion object {
        /**
         * Arguments are positional in constructor order; activeChannel and activeOfferIndex keep
         * their defaults of null and NOT_SELECTED_OFFER.
         */
        fun empty(id: String, serviceType: ServiceType = ServiceType.Unsupported()) = Product(
            "", "", "", false, "",
            "", 0.0, "", "", "", "", -1, false, "",
            -1, false, false, serviceType, "", false, "", 0.0, "", id, false, listOf()
        )

        /**
         * Shared placeholder with an empty id and an Unsupported service type.
         */
        val None = empty("")

        const val NOT_SELECTED_OFFER = -1
        /**
         * Identifies a product in debug output by its ovpSKU, which is blank for placeholders.
         */
        fun Product.debugName(): String = this.ovpSKU
    }
}
