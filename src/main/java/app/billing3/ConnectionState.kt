/*
 * Connection states for the Play Store; only Error carries data, the exception behind it.
 */
package app.billing3

import com.velnevan.model.exception.MSGPlusException

sealed class PlayStoreConnectionState {
    data object Disconnected : PlayStoreConnectionState()
    data object Connected : PlayStoreConnectionState()
    data class Error(val error: MSGPlusException) : PlayStoreConnectionState()
}
