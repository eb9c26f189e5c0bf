/*
 * Suspending contract to load or refresh purchase state and check subscription activity.
 */
package app.purchase

import app.service2.ServiceContext

interface PurchaseStore : ServiceContext {
    suspend fun loadPurchaseState(): AdobeAuthResult

    suspend fun refreshPurchaseState(): AdobeAuthResult

    suspend fun isSubscriptionActive(): Boolean
}
