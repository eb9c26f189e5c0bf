/*
 * Wraps a known LoadResult in a suspend lambda that returns it unchanged.
 */
package app.account

import app.auth.model.LoadResult

internal fun anonymizeAccountResult(result: LoadResult): suspend () -> LoadResult = { result }
