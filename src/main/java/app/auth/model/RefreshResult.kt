/*
 * Outcome of a refresh: one success object, or an error holding a message plus the throwable
 * behind it.
 */
package app.auth.model

sealed interface RefreshResult {
    data object RefreshSuccess : RefreshResult {
        override fun toString(): String = "Success"
    }

    data class RefreshError(
        val errorMessage: String,
        val throwable: Throwable,
    ) : RefreshResult {
        override fun toString(): String = "Error(errorMessage=$errorMessage, throwable=$throwable)"
    }
}
