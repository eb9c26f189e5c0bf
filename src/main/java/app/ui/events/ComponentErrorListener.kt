package app.ui.events

import app.playback.state.ComponentError

interface ComponentErrorListener {
    /**
     * Used to display an onscreen error to the user
     */
    fun onComponentError(componentError: ComponentError)

    /**
     * Pairs with onHidden to report visibility changes.
     */
    fun onShown()

    fun onHidden()
}
