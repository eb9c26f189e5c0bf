/*
 * Outcome of an action: one shared success object, or an error carrying a message and its cause.
 */
package app.auth.model

sealed interface ActionResult {
    data object ActionSuccess : ActionResult {
        override fun toString(): String = "Success"
    }

    data class ActionError(
        val errorMessage: String,
        val throwable: Throwable,
    ) : ActionResult {
        override fun toString(): String = "Error(errorMessage=$errorMessage, throwable=$throwable)"
    }
}
