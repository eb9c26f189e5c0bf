/*
 * Turns the ReactiveNetwork connectivity stream for the given Context into a StateFlow of
 * ConnectionState and serves it through ConnectionStatusSource. Collection starts in the
 * constructor and runs in serviceScope. Each mapped state is logged to Crashlytics outside debug
 * builds and test runs, then stored. connectionState and isNotConnected read the same flow, so
 * they agree.
 */
package app.network2

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.connection.ConnectionState
import app.network3.toConnectionState
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import kotlinx.coroutines.rx2.asFlow
import app.context.ContextHolder
import rgh.context.ErrorReporter
import app.service2.CoroutineServiceHolder

class NetworkConnectionService(
    override val serviceProperties: CoroutineServiceHolder,
    private val connectionTypeProvider: ContextHolder,
    context: Context
) : ConnectionStatusSource {

    /**
     * Starts as NOT_CONNECTED, so isNotConnected is true until the first connectivity event
     * arrives.
     */
    private val _connectionState = MutableStateFlow(ConnectionState.NOT_CONNECTED)

    init {
        // Observe network connectivity and mirror each change into the state flow
        ReactiveNetwork.observeNetworkConnectivity(context).asFlow()
            .map { it.toConnectionState() }
            .onEach { state ->
                val message = "Network state changed: $state"
                if (!ErrorReporter.isDebugBuild() && !ErrorReporter.isTestRun()) {
                    Firebase.crashlytics.log("[debug][NetworkConnectionService] $message")
                }
                // A StateFlow ignores a value equal to its current one, so collectors don't see
                // repeated states.
                _connectionState.emit(state)
            }.launchIn(serviceScope)
    }

    override val connectionState: Flow<ConnectionState>
        get() = _connectionState

    fun getCurrentState(): ConnectionState = _connectionState.value

    override val isNotConnected: Boolean
        get() = getCurrentState() == ConnectionState.NOT_CONNECTED
}
