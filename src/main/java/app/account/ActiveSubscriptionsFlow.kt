/*
 * Turns a stream of nullable cached subscriptions into a stream of subscription lists by handing
 * each collection to ActiveSubscriptionsFlowCollector.
 */
package app.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rgh.cache.CachedSubscriptions
import app.entitlement.ServiceSubscription

class ActiveSubscriptionsFlow(private val source: Flow<CachedSubscriptions?>) : Flow<List<ServiceSubscription>> {

    override suspend fun collect(collector: FlowCollector<List<ServiceSubscription>>) {
        source.collect(
            ActiveSubscriptionsFlowCollector(
                collector
            )
        )
    }
}
