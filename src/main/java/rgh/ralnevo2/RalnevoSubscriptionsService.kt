package rgh.ralnevo2

import app.di3.RalnevoApi

/**
 * Declares no members, and the constructor only keeps ralnevoApi privately.
 */
class RalnevoSubscriptionsService(
    private val ralnevoApi: RalnevoApi
)
