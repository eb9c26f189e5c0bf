/*
 * Holds one process-wide app instance and runs its initialization through a callback flow.
 * initializeApp reads the last result from the instance's state, then runs initialize, resends an
 * earlier success, or sends nothing while a failed run is still in progress. New results go into
 * state before being sent, so later callers reuse them. Crashlytics debug lines are written only
 * when logging is neither disabled nor muted.
 */
package app

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.exception.MSGPlusException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import app.debug.isLoggingDisabled
import app.debug.isLoggingMuted

interface IMSGPlusApp {

    companion object {
        /**
         * Null until setInstance is called; getAppOrError and initializeApp then report
         * NoAppInstance.
         */
        private var app: IMSGPlusApp? = null

        fun setInstance(instance: IMSGPlusApp?) {
            app = instance
        }

        fun getInstance(): IMSGPlusApp? {
            return app
        }

        fun getAppOrError(): Flow<Result<Unit>?> = app?.state ?: flowOf(
            Result.failure(MSGPlusException.General.NoAppInstance)
        )

        fun initializeApp(): Flow<Result<Unit>> = callbackFlow {
            getInstance()?.let { app ->
                app.scope.launch {
                    if (!isLoggingDisabled() && !isLoggingMuted()) {
                        Firebase.crashlytics.log("[debug][MSGPlusApp] Initialize application.")
                    }
                    // state is a StateFlow, so this returns its current value at once; null means
                    // no result has been stored yet.
                    val lastResult = getAppOrError().firstOrNull()
                    if (!isLoggingDisabled() && !isLoggingMuted()) {
                        Firebase.crashlytics.log("[debug][MSGPlusApp] Last initialization result: $lastResult")
                    }
                    // Initialize when nothing is known yet, or after a failed run while none is in progress
                    if (lastResult == null || (lastResult.isFailure && !app.isInitializing)) {
                        val newResult = app.initialize()
                        if (!isLoggingDisabled() && !isLoggingMuted()) {
                            Firebase.crashlytics.log("[debug][MSGPlusApp] New initialization result: $newResult")
                        }
                        // Stored before sending so a caller arriving later reads this result
                        // instead of starting another run.
                        app.state.emit(newResult)
                        send(newResult)
                    } else if (lastResult.isSuccess) {
                        if (!isLoggingDisabled() && !isLoggingMuted()) {
                            Firebase.crashlytics.log("[debug][MSGPlusApp] Application already initialized.")
                        }
                        send(Result.success(Unit))
                    } else {
                        if (!isLoggingDisabled() && !isLoggingMuted()) {
                            Firebase.crashlytics.log("[warning][MSGPlusApp] Application initialization in progress.")
                        }
                    }
                }
                // Keeps the flow open after sending; it ends only when the collector cancels.
                awaitClose {
                    if (!isLoggingDisabled() && !isLoggingMuted()) {
                        Firebase.crashlytics.log("[debug][MSGPlusApp] Initialization ended.")
                    }
                }
            } ?: send(Result.failure(MSGPlusException.General.NoAppInstance))
        }
    }

    val scope: CoroutineScope
    val state: MutableStateFlow<Result<Unit>?>

    val isInitializing: Boolean

    suspend fun initialize(): Result<Unit>
}
