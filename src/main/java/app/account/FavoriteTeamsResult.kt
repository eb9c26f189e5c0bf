/*
 * Wraps a ready Result2 and returns that same value when invoked.
 */
package app.account

import app.result2.Result2

private class FavoriteTeamsResult(private val result: Result2) {

    suspend operator fun invoke() = result
}
