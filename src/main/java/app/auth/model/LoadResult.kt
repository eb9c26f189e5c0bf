/*
 * Result of a load: one shared success object, or an error wrapping its cause.
 */
package app.auth.model

sealed class LoadResult {
    data object LoadSuccess : LoadResult() {
        override fun toString(): String = "Success"
    }

    data class LoadError(val throwable: Throwable) : LoadResult() {
        override fun toString(): String = "Error(throwable=$throwable)"
    }
}
