/*
 * Receives error-listener callbacks and forwards each one as analytics events. Each callback picks
 * one mapper and spreads that mapper's event array into the injected tracker's trackAll. Mappers
 * are built lazily on first use, so a mapper whose callback never fires is never created. The
 * platform and device type come from the constructor and are shared by both success mappers.
 */
package app.diagnostics

import app.analytics3.DeviceType2 as DeviceType
import app.analytics4.EventTracker
import app.ui.events.ErrorListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ErrorReporter(
  platform: DeviceType,
  deviceType: String
) : ErrorListener, KoinComponent {

  // Resolved from the scoped container when available, otherwise from the root scope
  val reporter: EventTracker by inject<EventTracker>()

  private val platformMapper by lazy {
    PlatformEventMapper(platform, deviceType)
  }

  private val errorMapper by lazy {
    ErrorMapper()
  }

  private val deviceMapper by lazy {
    DeviceEventMapper(platform, deviceType)
  }

  private val fatalMapper by lazy {
    FatalErrorMapper()
  }

  private val stateHolder by lazy {
    SessionStateHolder()
  }

  private val trackerHolder by lazy {
    TrackerHolder()
  }

  override fun onError(throwable: Throwable) {
    reporter.trackAll(*fatalMapper.toEvents(throwable))
  }

  override fun onFatalError(throwable: Throwable) {
    reporter.trackAll(*errorMapper.toEvents(throwable))
  }

  /**
   * Null is passed because this mapper ignores its argument.
   */
  override fun onRetry() {
    reporter.trackAll(*deviceMapper.toEvents(null))
  }

  /**
   * Null is passed here too, since the argument is unused.
   */
  override fun onDismiss() {
    reporter.trackAll(*platformMapper.toEvents(null))
  }
}
