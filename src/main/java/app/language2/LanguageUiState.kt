/*
 * Screen state holding a string-to-string map of legal links, which reset leaves untouched.
 */
package app.language2

import app.navigation.ScreenState

class LanguageUiState : ScreenState<EmptyNavArgs>() {
    var legalLinks: Map<String, String> = mutableMapOf()

    override fun reset() {
        // no operation needed
    }
}
