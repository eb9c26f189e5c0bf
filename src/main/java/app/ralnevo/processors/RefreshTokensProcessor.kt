/*
 * Refreshes tokens by sending the refresh token string to RalnevoApi and mapping the reply to a
 * list of tokens with toTokens.
 */
package app.ralnevo.processors

import app.di3.RalnevoApi
import app.ralnevo.mapper.toErrorMap
import app.ralnevo.mapper.toTokens
import app.network.error.RequestType
import com.velnevan.model.account.Token
import com.velnevan.model.exception.MSGPlusException

class RefreshTokensProcessor(private val ralnevoApi: RalnevoApi) {

    suspend fun process(argument: Token.Refresh): List<Token> {

        val loginDto = ralnevoApi.refreshTokens(argument.token)

        // A "0" code throws a Ralnevo exception carrying the mapped errors, and exceptions from
        // the API call propagate uncaught.
        if (loginDto.message.responseCode == "0") {
            val errors = loginDto.message.toErrorMap()
            throw MSGPlusException.Network.Ralnevo(RequestType.REFRESH_TOKENS, errors)
        }

        return loginDto.toTokens()
    }
}
