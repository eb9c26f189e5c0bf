package rgh.connecttve

import app.navigation.ScreenState

/**
 * ConnectTVE feature UI state.
 */
class ConnectTVEUiState : ScreenState<EmptyNavigationArgs>() {
    /**
     * The state has no fields, so reset has nothing to clear.
     */
    override fun reset() {
    }
}
