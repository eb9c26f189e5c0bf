/*
 * Maps each token kind to its expiry: derived from the access token string, taken from stored
 * millis, or null for refresh tokens.
 */
package app.user.util

import app.time.fromEpochMillis
import app.token.getExpirationDate
import com.velnevan.model.account.Token

internal fun Token.toExpiry() = when (this) {
    is Token.Access -> getExpirationDate(token)?.time.fromEpochMillis()
    is Token.AdobeAccess -> expirationTimeInMillis.fromEpochMillis()
    is Token.Ovat -> expirationTimeInMillis.fromEpochMillis()
    is Token.Tvod -> expirationTimeInMillis.fromEpochMillis()
    is Token.Refresh -> null
}
