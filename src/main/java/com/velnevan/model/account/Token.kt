/*
 * Models credential tokens as a sealed hierarchy, each pairing a raw token string with a
 * TokenType. Tvod, AdobeAccess and Ovat also carry an optional expiry in milliseconds, and Ovat an
 * optional Location. The companion joins a token's type value and token text into one string.
 */
package com.velnevan.model.account

import com.velnevan.model.location.Location
import kotlinx.serialization.Serializable
import app.auth.model.TokenType

@Serializable
sealed class Token {
    abstract val token: String
    abstract val type: TokenType

    /**
     * Access and AdobeAccess default to BEARER, the other variants to UNDEFINED.
     */
    data class Access(
        override val token: String,
        override val type: TokenType = TokenType.BEARER
    ) : Token()

    data class Refresh(
        override val token: String,
        override val type: TokenType = TokenType.UNDEFINED
    ) : Token()

    @Serializable
    data class Tvod(
        override val token: String,
        val expirationTimeInMillis: Long?,
        override val type: TokenType = TokenType.UNDEFINED
    ) : Token()

    @Serializable
    data class AdobeAccess(
        override val token: String,
        val expirationTimeInMillis: Long?,
        override val type: TokenType = TokenType.BEARER
    ) : Token()

    @Serializable
    data class Ovat(
        override val token: String,
        val expirationTimeInMillis: Long?,
        val location: Location?,
        override val type: TokenType = TokenType.UNDEFINED
    ) : Token()
    companion object {
        /**
         * Joins with a single space, so the type's value comes first, then the token text.
         */
        fun Token.tokenWithAuthType(): String = "${type.value} $token"
        /**
         * Both functions compile to the same JVM signature on the companion, so the JvmName is
         * needed to avoid a clash.
         */
        @JvmName("tokenWithAuthTypeOf") fun tokenWithAuthType(token: Token): String = token.tokenWithAuthType()
        val accessType = Access::class
        val refreshType = Refresh::class
        val tvodType = Tvod::class
        val adobeAccessType = AdobeAccess::class
        val ovatType = Ovat::class
    }
}
