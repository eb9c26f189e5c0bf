package app.update

sealed class UiEvent {
    /** "Go to Google Play" / "Go to Amazon Appstore". */
    data object StoreClick : UiEvent()
}
