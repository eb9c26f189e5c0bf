package rgh.connecttve

/**
 * Holds events that come from the UI and are handled by [ConnectTVEViewModel].
 */

sealed class UiEvent {
    /**
     *  Sent when the continue button is clicked.
     */
    data object ContinueClicked : UiEvent()
}
