/*
 * Contract for opening, observing and hiding one on-screen message and for showing snackbar text.
 */
package rgh.message

import kotlinx.coroutines.flow.Flow
import app.message.Message as MessageContent
import app.message.MessageUi
import app.service2.ServiceContext

interface MessageApi : ServiceContext {
    fun openMessage(message: MessageUi)
    fun getMessageFlow(): Flow<MessageUi>
    fun hideMessage(message: MessageContent)
    fun showSnackBar(text: String)
}
