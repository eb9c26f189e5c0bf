package app.network2

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import rgh.connection.ConnectionState
import rgh.connectivity.toConnectionState
import app.context.ContextHolder
import rgh.context.ErrorReporter
import app.service2.CoroutineServiceHolder

class NetworkConnectionService(
    override val serviceProperties: CoroutineServiceHolder,
    private val connectionTypeProvider: ContextHolder,
    context: Context
) : ConnectionStatusSource {

    /**
     * Starts as NOT_CONNECTED, so isNotConnected is true until the first observed change arrives.
     */
    private val _connectionState = MutableStateFlow(ConnectionState.NOT_CONNECTED)

    init {
        // Observe network connectivity and mirror each change into the state flow
        rgh.kj.a.a(rgh.a5.c.a(context))
            .map { toConnectionState(it) }
            .onEach { state ->
                val message = "Network state changed: $state"
                // The log line is skipped in debug and test builds. The state is emitted in every
                // build.
                if (!ErrorReporter.isDebug() && !ErrorReporter.isTest()) {
                    Firebase.crashlytics.log("[debug][NetworkConnectionService] $message")
                }
                // A MutableStateFlow ignores a value equal to its current one, so repeated
                // identical states never reach collectors.
                _connectionState.emit(state)
            }.launchIn(serviceScope)
    }

    override val connectionState: Flow<ConnectionState>
        get() = _connectionState

    fun getCurrentState(): ConnectionState = _connectionState.value

    override val isNotConnected: Boolean
        get() = getCurrentState() == ConnectionState.NOT_CONNECTED
}
