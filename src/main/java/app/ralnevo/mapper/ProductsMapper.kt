/*
 * Maps a products response into domain products, converting each entry and its nested app
 * channels. Absent fields receive fixed defaults instead of failing the list.
 */
package app.ralnevo.mapper

import app.billing.AppChannel
import app.billing.Product
import app.entitlement.ServiceType
import app.entitlement.ServiceType.Companion.toServiceType
import com.velnevan.microservice_network.dto.ralnevo.model.AppChannelDto
import com.velnevan.microservice_network.dto.ralnevo.response.GetProductsResponseDto

internal object ProductsMapper {

    fun toProducts(dto: GetProductsResponseDto): List<Product> = buildList {
        // A null product list gives an empty result. Within each product, missing strings become
        // empty, flags false and prices 0.0, while duration and displayOrder fall back to -1.
        dto.message.productsResponseMessage?.forEach { product ->
            val mappedProduct = Product(
                externalId = product.externalId ?: "",
                channelPartnerId = product.channelPartnerId ?: "",
                dmaName = product.dmaName ?: "",
                basicService = product.basicService ?: false,
                productName = product.productName ?: "",
                skuORQuickCode = product.skuORQuickCode ?: "",
                retailPrice = product.retailPrice ?: 0.0,
                currencyCode = product.currencyCode ?: "",
                productDescription = product.productDescription ?: "",
                channelPartnerDescription = product.channelPartnerDescription ?: "",
                period = product.period ?: "",
                duration = product.duration ?: -1,
                renewable = product.renewable ?: false,
                displayName = product.displayName ?: "",
                displayOrder = product.displayOrder ?: -1,
                isAdsEnabled = product.isAdsEnabled ?: false,
                isBannerAdsEnabled = product.isBannerAdsEnabled ?: false,
                // Missing or unknown service types fall back to an unsupported type.
                serviceType = product.serviceType?.let {
                    // The Unsupported fallback applies when serviceType is null or when
                    // toServiceType yields null; otherwise its result is used as is.
                    it.toServiceType()
                } ?: ServiceType.Unsupported(),
                productCategory = product.productCategory ?: "",
                isFreemium = product.isFreemium ?: false,
                currencySymbol = product.currencySymbol ?: "",
                suggestedPrice = product.suggestedPrice ?: 0.0,
                ovpSKU = product.ovpSKU ?: "",
                productId = product.productId ?: "",
                isInterstitialAdsEnabled = product.isInterstitialAdsEnabled ?: false,
                appChannels = product.appChannels?.map { it.toChannel() }.orEmpty(),
            )
            // Every response entry adds exactly one product in response order; none are filtered
            // out, even when every field is missing.
            add(mappedProduct)
        }
    }

    /**
     * Absent channel fields become empty strings, and a null appChannels list above becomes an
     * empty channel list.
     */
    private fun AppChannelDto.toChannel(): AppChannel = AppChannel(
        appId = appId ?: "",
        appName = appName ?: "",
        appChannel = appChannel ?: "",
        adWordLabel = adWordLabel ?: "",
    )
}
