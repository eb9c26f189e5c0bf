/*
 * Events the reset password screen sends: only the reset button click.
 */
package app.resetpassword

sealed class UiEvent {
    data object ResetButtonClick : UiEvent()
}
