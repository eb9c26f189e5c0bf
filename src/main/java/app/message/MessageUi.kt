/*
 * Defines a composable renderer tied to a message, plus a shared no-op renderer.
 */
package app.message

import androidx.compose.runtime.Composable

interface MessageUi {
    val message: Message
    @Composable
    fun BuildUI(
        arguments: Message
    )

    companion object {
        val empty: MessageUi
            get() = Empty

        // Draws nothing and holds the blank message from Message.empty.
        private val Empty: MessageUi = object : MessageUi {
            override val message: Message = Message.empty

            @Composable
            override fun BuildUI(
                arguments: Message
            ) {
            }
        }
    }
}
