/*
 * Holds the single displayed message in a shared flow that starts as MessageUi.empty. Opening a
 * message replaces the previous one, and hiding clears it only if it is still on screen. Outside
 * debug and test builds, each open and hide attempt is logged to Crashlytics.
 */
package rgh.message

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import rgh.coroutines.createServiceSharedFlow
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.dispatch.AppDispatchers
import app.debug.isDebugBuild
import app.debug.isTestBuild as isTestRun
import rgh.context.describeClass
import app.message.Message as MessageContent
import app.message.MessageUi
import app.service2.CoroutineServiceHolder

class MessageService(override val serviceProperties: CoroutineServiceHolder, dispatchers: AppDispatchers) : MessageApi {

    private val messageState = createServiceSharedFlow(
        MessageUi.empty,
        dispatchers.mainImmediate)
    private val snackBarHost = SnackbarHostState()
    /**
     * Reads and writes of message go through messageState's delegate operators.
     */
    private var message by messageState
    override fun openMessage(message: MessageUi) {
        if (!isDebugBuild() && !isTestRun()) {
            Firebase.crashlytics.log("[debug][${describeClass()}] Opening message: $message")
        } else {
            // The text is only built here; nothing goes to the crash log
            describeClass()
            "Opening message: $message"
        }
        this.message = message
    }

    override fun getMessageFlow(): Flow<MessageUi> = messageState.getFlow()

    override fun hideMessage(message: MessageContent) {
        // Compares against the displayed content, so hiding a message that was already replaced
        // leaves the newer one showing.
        if (this.message.message == message) {
            if (!isDebugBuild() && !isTestRun()) {
                Firebase.crashlytics.log("[debug][${describeClass()}] Hiding message: $message")
            } else {
                describeClass()
                "Hiding message: $message"
            }
            this.message = MessageUi.empty
        } else if (!isDebugBuild() && !isTestRun()) {
            Firebase.crashlytics.log(
                "[debug][${describeClass()}] Message: $message already not on screen. No action action taken."
            )
        } else {
            describeClass()
            "Message: $message already not on screen. No action action taken."
        }
    }

    override fun showSnackBar(text: String) {
        // showSnackbar suspends until the snackbar is dismissed, so it runs in a launched
        // coroutine and this call returns immediately.
        serviceScope.launch {
            snackBarHost.showSnackbar(text)
        }
    }
}
