package com.ixletor.vstb7.platform

import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.error.Error

/**
 * Supplies the signed-in user's token that platform calls carry beside the platform token.
 */
interface UserAuthorizationDelegate {
    fun fetchUserAuthorizationToken(callback: Callback<UserAuthorizationData, Error>)
}
