package app.service

import device.DeviceType2 as DeviceType
import io.mockk.mockk
import org.koin.core.context.GlobalContext

/**
 * The lookup is repeated on every getService call, and neither Koin results nor mocks are cached.
 */
public class ServiceProvider public constructor() : app.ui.controls.DeviceTypeProvider {
  override fun getDeviceType(): DeviceType = getService()

  private var service: DeviceType? = null

  public fun getService(): DeviceType {
    // Without a started Koin or a binding, a relaxed mock is returned instead
    return service
      ?: GlobalContext.getOrNull()?.getOrNull<DeviceType>()
      ?: mockk<DeviceType>(relaxed = true)
  }
}

/** The one ServiceProvider the size helpers read the device type through. */
object ServiceProviderHolder {
  private val provider = ServiceProvider()
  fun get(): ServiceProvider = provider
  fun getInstance(): ServiceProvider = provider
}
