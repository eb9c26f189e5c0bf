/*
 * Declares the app's user settings and session data as a ServiceContext: the language settings,
 * unique id and session id are read-only, while the captions flag, tokens and their expirations,
 * email, role and debug location are writable.
 */
package app.preferences

import app.service2.ServiceContext

interface UserPreferences : ServiceContext {

    val displayLanguage: String
    val contentLanguage: String
    val audioLanguage: String
    val subtitlesLanguage: String

    var isShowCaptions: Boolean

    var debugLocation: String

    val uniqueId: String

    var ovatToken: String

    var accessToken: String

    var tvodToken: String

    var refreshToken: String

    var adobeAccessToken: String

    var adobeAuthorizationExpirationInMs: Long

    var adobeTokensAuthzExpirationInMs: Long

    var email: String

    var accountRole: String

    val sessionId: String
}
