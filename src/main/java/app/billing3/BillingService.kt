/*
 * Contract a billing backend fulfils around the purchase flow, from setup with the Application
 * through fetching services and prices, launching a purchase and verifying its receipt. Apart from
 * initialize, getServiceName and countryCode, every member declared here suspends, so callers need
 * a coroutine.
 */
package app.billing3

import android.app.Application
import app.billing.Product as Product2
import app.billing.result.OrderResult
import app.billing.result.PackagesResult
import app.billing.result.PurchaseResult2
import app.content.ContentItem
import app.entitlement.LoadResult
import app.entitlement.ProductKind
import app.service2.ServiceContext
import com.velnevan.model.location.Location

interface BillingService : ServiceContext {
    fun initialize(app: Application)
    suspend fun isReady(): Boolean
    suspend fun fetchService(serviceId: String, serviceType: ProductKind): LoadResult
    /**
     * Only a successful purchase result can be passed for verification, together with the content
     * item and location.
     */
    suspend fun verifyPurchase(
        receipt: PurchaseResult2.Success,
        contentItem: ContentItem,
        location: Location
    ): OrderResult

    /**
     * Result keeps a failed check apart from a plain false answer.
     */
    suspend fun checkEligibility(): Result<Boolean>
    suspend fun launchPurchase(product: Product2): PurchaseResult2
    suspend fun resolveLocalPrice(location: Location): PackagesResult
    fun getServiceName(): String
    /** The country of the last known location, for the debug panel. */
    val countryCode: String
}
