package app.billing.result

/**
 * Outcome of fetching a token: the token string, or the thrown error.
 */
sealed class TokenResult {
    data class Success(val token: String) : TokenResult()

    data class Error(val throwable: Throwable) : TokenResult()
}
