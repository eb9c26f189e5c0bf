/*
 * Describes a call-to-action button press by its button type and screen name.
 */
package app.actions

import app.element.ElementType2

sealed class ButtonAction {
    data class CtaButton(
        val buttonType: ElementType2,
        val screenName: String
    ) : ButtonAction()
}
