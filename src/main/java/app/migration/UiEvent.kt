/*
 * Lists the two clicks the migration screen sends, and toString gives fixed names for log lines.
 */
package app.migration

sealed class UiEvent {
    data object CloseClick : UiEvent() {
        override fun toString(): String {
            return "CloseClick"
        }
    }

    data object NavigateClick : UiEvent() {
        override fun toString(): String {
            return "NavigateClick"
        }
    }
}
