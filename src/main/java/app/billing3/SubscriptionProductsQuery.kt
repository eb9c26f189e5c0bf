/*
 * Prices only the subscription products, as SUBS store items, through the service's shared update
 * routine.
 */
package app.billing3

import com.android.billingclient.api.BillingClient.ProductType

import app.billing.Product

class SubscriptionProductsQuery(
    private val service: GooglePlayStorePurchaseService,
    private val products: List<Product>
) {
    suspend fun run(): List<Product> =
        service.getUpdatedProducts(
            packages = products.filter { it.isSubscription },
            productType = ProductType.SUBS
        )
}
