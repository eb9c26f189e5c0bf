/*
 * Groups five separate FocusRequester objects created with the holder. Each must be attached to a
 * focus target before focus is requested through it.
 */
package app.ui.controls

import androidx.compose.ui.focus.FocusRequester

class FocusRequesters {
    val firstFocus: FocusRequester = FocusRequester()
    val secondFocus: FocusRequester = FocusRequester()
    val thirdFocus: FocusRequester = FocusRequester()
    val fourthFocus: FocusRequester = FocusRequester()
    val lastFocus: FocusRequester = FocusRequester()
}
