/*
 * Maps the app's delivery type, streaming or download, onto the platform delivery type.
 */
package app.convert

import com.ixletor.vstb7.platform.model.Delivery
import app.playback.state.DeliveryType

fun DeliveryType.toDelivery() = when (this) {
    DeliveryType.STREAMING -> Delivery.STREAMING
    DeliveryType.DOWNLOAD -> Delivery.DOWNLOAD
}
