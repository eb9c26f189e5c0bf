/*
 * Maps a sign-in response into a login success with tokens and an account role, or builds a
 * failure tagged with the sign-in request.
 */
package app.ralnevo.mapper

import app.ralnevo.processors.LoginResult
import app.network.error.RequestType
import app.network.error.getErrorMap
import com.velnevan.microservice_network.dto.ralnevo.response.AccessTokenResponseDto
import com.velnevan.model.exception.MSGPlusException

object SignInMapper {

    fun toSignIn(dto: AccessTokenResponseDto): LoginResult.Success {
        // Tokens come from the shared access-token mapping, so either may be absent, and a null
        // role becomes an empty string.
        val tokens = AccessTokenMapper.toTokens(dto)
        val role = dto.message.accountRole ?: ""
        return LoginResult.Success(tokens, role)
    }

    /**
     * The caller's errors are joined with the throwable's error map, whose entries replace any
     * with equal keys.
     */
    fun toFailure(
        errors: Map<String, String>,
        throwable: Throwable = Throwable(),
    ): LoginResult.Failure = LoginResult.Failure(
        error = MSGPlusException.Network.Ralnevo(
            request = RequestType.SIGN_IN,
            errors = errors + throwable.getErrorMap(),
            cause = throwable,
        ),
    )
}
