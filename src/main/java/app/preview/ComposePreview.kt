/*
 * Shows the latest message content by collecting the message flow with lifecycle awareness and
 * calling that content's BuildUI method through reflection. The call gets the current value, its
 * remembered message, the current composer and -1. Nothing runs in inspection mode.
 */
package app.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.message.Message
import rgh.message.MessageApi
import app.message.MessageUi as MessageContent
import org.koin.compose.koinInject

@Composable
fun renderPreview(
    messageApi: MessageApi = koinInject(),
) {
    // Nothing is drawn in inspection mode
    if (LocalInspectionMode.current) {
        return
    }

    val content =
        messageApi.getMessageFlow().collectAsStateWithLifecycle(
            initialValue = MessageContent.empty,
        )

    // BuildUI is looked up by name on the runtime class of the current content
    val buildUi =
        content.value
            .javaClass
            .getDeclaredMethod(
                "BuildUI",
                Message::class.java,
                Composer::class.java,
                Integer.TYPE,
            )

    buildUi.invoke(
        content.value,
        remember(content.value) {
            content.value.message
        },
        currentComposer,
        -1,
    )
}
