/*
 * Models a message with a context, texts and two button callbacks as a screen event, plus one
 * shared blank message.
 */
package app.message

import com.velnevan.model.navigation.ScreenEvent
import kotlin.random.Random

/**
 * The random id takes part in equals, so two messages with the same texts are almost always
 * unequal.
 */
data class Message(
    val messageContext: MessageContext,
    val title: String,
    val description: String? = null,
    val primaryButtonText: String,
    val secondaryButtonText: String,
    private val id: Int = Random.nextInt()
) : ScreenEvent {
    /**
     * Callbacks live outside the primary constructor, so equals, hashCode and copy ignore them,
     * and a copy gets no-op handlers.
     */
    var onPrimaryButtonClick: () -> Unit = {}
        private set
    var onSecondaryButtonClick: () -> Unit = {}
        private set

    constructor(
        context: MessageContext,
        title: String,
        description: String? = null,
        primaryButtonText: String = "",
        secondaryButtonText: String = "",
        onPrimaryButtonClick: () -> Unit = {},
        onSecondaryButtonClick: () -> Unit = {}
    ) : this (
        context, title, description, primaryButtonText, secondaryButtonText
    ) {
        this.onPrimaryButtonClick = onPrimaryButtonClick
        this.onSecondaryButtonClick = onSecondaryButtonClick
    }


    companion object {
        val empty: Message
            get() = Empty

        private val Empty = Message(MessageContext.EmptyState, "", "", "", "")
    }
}
