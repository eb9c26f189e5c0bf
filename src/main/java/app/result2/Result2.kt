/*
 * Outcome without payload: a singleton success or a wrapped throwable.
 */
package app.result2

sealed class Result2 {
    data class Error(val throwable: Throwable) : Result2()
    data object Success : Result2()
}
