/*
 * Holds a Result2 and returns it unchanged when invoked.
 */
package app.account

import app.result.Result2

internal class CouchRightsResult(private val result: Result2) {

    suspend operator fun invoke() = result
}
