/*
 * Holds the message popup's state and handles its two buttons. MessageUiState copies the texts
 * when navigation passes a Message as arguments and clears them on reset. On a click,
 * MessageViewModel reads the same arguments, hides the message through the message service and
 * then runs that button's action.
 */
package app.ui.message

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.dispatch.AppDispatchers
import app.message.Message
import app.navigation.NavigationAwareViewModel
import app.navigation.ScreenState
import rgh.message.MessageApi

/** What the popup shows: the message's texts. */
class MessageUiState : ScreenState<Message>() {
    var title by mutableStateOf("")
    var subtitle by mutableStateOf<String?>(null)
    var primaryLabel by mutableStateOf("")
    var secondaryLabel by mutableStateOf("")

    override fun onArgsChanged(arguments: Message) {
        title = arguments.title
        subtitle = arguments.description
        primaryLabel = arguments.primaryButtonText
        secondaryLabel = arguments.secondaryButtonText
    }

    /**
     * Returns every field to its initial value, so a popup opened later shows no texts from the
     * previous message.
     */
    override fun reset() {
        title = ""
        subtitle = null
        primaryLabel = ""
        secondaryLabel = ""
    }
}

sealed class UiEvent {
    data object PrimaryClick : UiEvent()
    data object SecondaryClick : UiEvent()
}

/** The popup over the screens: a button closes it and runs the message's action for that button. */
class MessageViewModel(
    private val messageService: MessageApi,
    dispatchers: AppDispatchers,
    uiState: MessageUiState = MessageUiState(),
) : NavigationAwareViewModel<Message, MessageUiState>(dispatchers, uiState) {

    fun onUiEvent(event: UiEvent) {
        // When no message is in the arguments, a click does nothing.
        val message = uiState.args ?: return
        // Hiding comes before the action, so the popup is asked to close even if the action
        // throws.
        messageService.hideMessage(message)
        when (event) {
            UiEvent.PrimaryClick -> message.onPrimaryButtonClick()
            UiEvent.SecondaryClick -> message.onSecondaryButtonClick()
        }
    }

    override fun onViewModelCleared() = Unit
}
