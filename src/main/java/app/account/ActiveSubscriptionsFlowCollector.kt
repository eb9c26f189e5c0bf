/*
 * Converts each nullable cached-subscriptions value into a list and forwards it downstream,
 * turning null into an empty list so downstream never receives null.
 */
package app.account

import kotlinx.coroutines.flow.FlowCollector
import rgh.cache.CachedSubscriptions
import app.entitlement.ServiceSubscription

class ActiveSubscriptionsFlowCollector(private val collector: FlowCollector<List<ServiceSubscription>>) :
    FlowCollector<CachedSubscriptions?> {
    override suspend fun emit(value: CachedSubscriptions?) {
        val subscriptions: List<ServiceSubscription> = value?.subscriptions() ?: emptyList();
        collector.emit(subscriptions)
    }
}
