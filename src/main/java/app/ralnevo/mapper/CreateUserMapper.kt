/*
 * Converts a create-user response into a token list, through the object or its extension, in the
 * same way as the access-token mapping.
 */
package app.ralnevo.mapper

import com.velnevan.microservice_network.dto.ralnevo.response.CreateUserResponseDto
import com.velnevan.model.account.Token

internal object CreateUserMapper {

    fun toTokens(dto: CreateUserResponseDto): List<Token> = buildList {
        // Each null token is left out, so the list may be empty.
        dto.message.accessToken?.let { add(Token.Access(it)) }
        dto.message.refreshToken?.let { add(Token.Refresh(it)) }
    }
}

internal fun CreateUserResponseDto.toTokens(): List<Token> = CreateUserMapper.toTokens(this)
