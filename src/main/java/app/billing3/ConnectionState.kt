package app.billing3

import com.velnevan.model.exception.MSGPlusException

sealed class ConnectionState {
    data object Disconnected : ConnectionState()
    data object Connected : ConnectionState()
    /**
     * Error keeps the failing exception instead of collapsing into Disconnected.
     */
    data class Error(val error: MSGPlusException) : ConnectionState()
}
