/*
 * Connection status: connected through a TV provider, subscription only, or not connected.
 */
package rgh.settings

import app.tvprovider.TvProvider

sealed class ConnectionState {
    data class Connected(val tveProvider: TvProvider) : ConnectionState()
    data object SubscriptionOnly : ConnectionState()
    data object NotConnected : ConnectionState()
}
