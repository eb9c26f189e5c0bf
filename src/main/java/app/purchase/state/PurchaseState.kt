/*
 * Closed set of purchase outcomes: an empty state, success, a migration block carrying its config,
 * a paused subscription with its period, or two payload-free error cases.
 */
package app.purchase.state

import app.entitlement.SubscriptionPausedPeriod
import com.velnevan.model.config.migration.MigrationConfig

sealed class PurchaseState {
    object Empty : PurchaseState()

    data object Success : PurchaseState()

    data class BlockPurchaseMigrationEnabled(val migrationConfig: MigrationConfig) : PurchaseState()

    data class SubscriptionPaused(
        val subscriptionPausedPeriod: SubscriptionPausedPeriod,
    ) : PurchaseState()

    data object NoPlaybackPackage : PurchaseState()

    data object SubscriptionsDataMissingError : PurchaseState()
}
