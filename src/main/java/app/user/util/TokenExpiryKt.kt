package app.user.util

import app.time.fromEpochMillis
import app.token.TokenUtils
import com.velnevan.model.account.Token

/**
 * Refresh tokens always map to null. Access expiry is parsed from the token string.
 */
internal fun Token.toExpiry() = when (this) {
    is Token.Access -> fromEpochMillis(TokenUtils.getExpirationDate(token)?.time)
    is Token.AdobeAccess -> fromEpochMillis(expirationTimeInMillis)
    is Token.Ovat -> fromEpochMillis(expirationTimeInMillis)
    is Token.Tvod -> fromEpochMillis(expirationTimeInMillis)
    is Token.Refresh -> null
}
