/*
 * Result of an operation: success as one shared object, or a failure wrapping its throwable.
 */
package app.auth.model

sealed class OperationResult {
    data object OperationSuccess : OperationResult() {
        override fun toString(): String = "Success"
    }

    data class OperationFailure(val throwable: Throwable) : OperationResult() {
        override fun toString(): String = "Failure(throwable=$throwable)"
    }
}
