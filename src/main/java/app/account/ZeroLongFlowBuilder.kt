/*
 * Emits a single 0L into the collector and returns.
 */
package app.account

import kotlinx.coroutines.flow.FlowCollector

private class ZeroLongFlowBuilder {
  suspend operator fun invoke(collector: FlowCollector<Long>) {
    collector.emit(0L)
  }
}
