package app.account

import kotlinx.coroutines.flow.FlowCollector
import rgh.Oh.d

/**
 * Turns Long ticks into token emissions; each emit waits for its lookup to finish before the next
 * tick is taken.
 */
internal class MappedFlowCollector(
  private val collector: FlowCollector<AccountService.TokenOfType>,
  private val service: AccountService,
  private val holder: d
) : FlowCollector<Long> {
  // Each upstream tick only triggers a fresh token lookup; the tick value itself is ignored.
  override suspend fun emit(value: Long) {
    collector.emit(service.getTokenOfType(holder))
  }
}
