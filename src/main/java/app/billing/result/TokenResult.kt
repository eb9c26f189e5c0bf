/*
 * Token request outcome: the token string on success, or the failing Throwable.
 */
package app.billing.result

sealed class TokenResult {
    data class TokenSuccess(val token: String) : TokenResult()

    data class TokenError(val throwable: Throwable) : TokenResult()
}
