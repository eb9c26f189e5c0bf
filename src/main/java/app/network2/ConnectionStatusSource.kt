/*
 * Exposes connectivity as an observable flow and as an immediate disconnected check.
 */
package app.network2

import kotlinx.coroutines.flow.Flow
import app.connection.ConnectionState
import app.service2.ServiceContext

interface ConnectionStatusSource: ServiceContext  {
    val connectionState: Flow<ConnectionState>
    val isNotConnected: Boolean
}
