package app.lordelix

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.navigation.ScreenState

class LordeLixUiState : ScreenState<NoNavArgs>() {

    var registrationUrl by mutableStateOf("")
    var loading by mutableStateOf(true)
    var error by mutableStateOf(false)
    var errorMessage by mutableStateOf("")
    var formattedCode by mutableStateOf("")

    /**
     * registrationUrl is kept, so the configured registration value survives a reset, and
     * loading restarts as true.
     */
    override fun reset() {
        loading = true
        error = false
        errorMessage = ""
        formattedCode = ""
    }

}
