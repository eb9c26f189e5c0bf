/*
 * Outcome of getting tokens: both Ovat and Tvod tokens together, or the thrown error.
 */
package app.purchase.state

import com.velnevan.model.account.Token

sealed class TokenResult {

    data class Success(
        val ovatToken: Token.Ovat,
        val tvodToken: Token.Tvod,
    ) : TokenResult()

    data class Failure(
        val throwable: Throwable,
    ) : TokenResult()
}
