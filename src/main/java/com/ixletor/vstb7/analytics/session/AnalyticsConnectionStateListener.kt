package com.ixletor.vstb7.analytics.session

import com.ixletor.vstb7.error.Error

/**
 * Told once the analytics provider has connected ([onSuccess]) or failed to ([onFailure]).
 */
interface AnalyticsConnectionStateListener {
    fun onSuccess()
    fun onFailure(error: Error)
}
