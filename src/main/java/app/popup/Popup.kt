/*
 * Wraps a message as a MessageUi; BuildUI draws the message it is passed, not the stored one,
 * through messageScreen.
 */
package app.popup

import androidx.compose.runtime.Composable
import app.message.Message as Message2
import app.message.MessageUi
import app.messagepopup.messageScreen

data class Popup(
  override val message: Message2,
) : MessageUi {

  @Composable
  override fun BuildUI(arguments: Message2) {
    messageScreen(args = arguments)
  }
}
