/*
 * Converts an access-token response into a token list, either through the object or through the
 * extension at the bottom.
 */
package app.ralnevo.mapper

import com.velnevan.microservice_network.dto.ralnevo.response.AccessTokenResponseDto
import com.velnevan.model.account.Token

internal object AccessTokenMapper {

    fun toTokens(dto: AccessTokenResponseDto): List<Token> = buildList {
        // A null token is skipped, so the list holds zero to two entries, with access always
        // before refresh.
        dto.message.accessToken?.let { add(Token.Access(it)) }
        dto.message.refreshToken?.let { add(Token.Refresh(it)) }
    }
}

internal fun AccessTokenResponseDto.toTokens(): List<Token> = AccessTokenMapper.toTokens(this)
