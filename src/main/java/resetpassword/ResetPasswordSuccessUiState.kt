/*
 * Screen state without fields, so reset has nothing to clear.
 */
package resetpassword

import app.navigation.ScreenState

class ResetPasswordSuccessUiState : ScreenState<EmptyNavigationArgs>() {

    override fun reset() {
        // no-op
    }
}
