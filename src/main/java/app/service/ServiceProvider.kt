package app.service

import app.device.DeviceType
import io.mockk.mockk
import org.koin.core.context.GlobalContext

/**
 * The lookup is repeated on every getService call, and neither Koin results nor mocks are cached.
 */
public class ServiceProvider public constructor() {
  private var service: DeviceType? = null

  public fun getService(): DeviceType {
    // Without a started Koin or a binding, a relaxed mock is returned instead
    return service
      ?: GlobalContext.getOrNull()?.getOrNull<DeviceType>()
      ?: mockk<DeviceType>(relaxed = true)
  }
}
