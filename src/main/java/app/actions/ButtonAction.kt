package app.actions

import app.element.ElementType

/**
 * Sealed, so a when over actions can be exhaustive.
 */
sealed class ButtonAction {
    data class CtaButton(
        val buttonType: ElementType,
        val screenName: String
    ) : ButtonAction()
}
