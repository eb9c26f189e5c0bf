/*
 * Contract for a display service: a stream of device orientation readings, plus calls that toggle
 * auto-rotation and request screen orientation and system-bar visibility.
 */
package app.display

import app.player.model.DeviceOrientation
import app.player.model.ScreenOrientation
import app.player.model.Visibility
import app.service2.ServiceContext
import kotlinx.coroutines.flow.Flow

interface DisplayController : ServiceContext {
    val orientationFlow: Flow<DeviceOrientation>

    fun enableAutoRotation()
    fun disableAutoRotation()
    fun requestOrientation(orientation: ScreenOrientation)
    fun requestInset(inset: Visibility)
}
