/*
 * Outcome of a load: success with no payload, or the thrown error.
 */
package app.entitlement

sealed class LoadResult {
  data object Success : LoadResult()
  data class Failure(val throwable: Throwable) : LoadResult()
}
