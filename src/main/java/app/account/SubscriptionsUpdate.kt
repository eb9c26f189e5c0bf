/*
 * Fetches tokens and passes them to applyTokens, returning that call's result.
 */
package app.account

internal suspend fun AccountService.subscriptionsUpdate() =
    applyTokens(fetchTokens())
