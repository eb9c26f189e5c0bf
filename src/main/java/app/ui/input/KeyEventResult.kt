package app.ui.input

/** What a key handler did with a key event: consumed it or let it go on. */
sealed class KeyEventResult(val consumed: Boolean) {
    val handled: Boolean get() = consumed

    data object Intercepted : KeyEventResult(true)

    data object NotIntercepted : KeyEventResult(false)

    data object Handled : KeyEventResult(true)

    data object NotHandled : KeyEventResult(false)
}
