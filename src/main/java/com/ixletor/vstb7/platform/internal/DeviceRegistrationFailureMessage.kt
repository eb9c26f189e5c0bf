/*
 * A message supplier that embeds a device registration Result's string form. The string is built
 * only when invoke is called, not when the object is created.
 */
package com.ixletor.vstb7.platform.internal

import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.platform.model.ClientRegistrationToken

internal class DeviceRegistrationFailureMessage(
    private val result: Result<ClientRegistrationToken, Error>,
) : () -> String {
    override fun invoke() = "device_registration_failure: $result"
}
