/*
 * Cold flow: each collection subscribes to the Long source and maps every element to a fresh
 * service.getTokenOfType(holder) result.
 */
package app.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rgh.Oh.d

private class MappedFlow(
  private val source: Flow<Long>,
  private val service: AccountService,
  private val holder: d
) : Flow<AccountService.TokenOfType> {
  override suspend fun collect(collector: FlowCollector<AccountService.TokenOfType>) {
    source.collect(MappedFlowCollector(collector, service, holder))
  }
}
