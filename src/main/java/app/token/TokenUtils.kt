/*
 * Reads claims from JWT access tokens, converts Adobe, TVOD and OVAT tokens to and from JSON, and
 * decides whether a token counts as expired. Every expiry check treats a token as expired five
 * minutes early through the shared expiryMargin. A DecodeException or SerializationException is
 * caught and turned into a null result. Outside debug and test builds that failure is logged to
 * Crashlytics, together with the HTTP status and error body when an HttpException appears in the
 * cause chain. Parsing uses a lenient Json instance that ignores unknown keys, while serializing
 * uses the default Json.
 */
package app.token

import app.debug.isDebugBuild
import app.debug.isTestBuild
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.account.Token
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * Считаем токен протухшим за expiryMargin до фактического.
 */
private val expiryMargin: Duration = 5.minutes

/**
 * Returns the token's uid claim as a string, or null when the JWT cannot be decoded.
 */
val Token.Access.uid: String?
    get() =
        try {
            JWT(token).getClaim("uid").asString()
        } catch (ex: DecodeException) {
            // Debug and test builds skip all Crashlytics logging and only return null.
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[error][$TAG] Cannot decode JWT token\n$ex")
                // Ищем HttpException в цепочке причин
                var cause: Throwable? = ex
                // Walks the cause chain until it finds an HttpException or reaches the end; for a
                // chain with no HttpException the loop ends at null and only the first log line is
                // written.
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                // When the loop ended on null this cast yields null, so the HTTP details are
                // skipped.
                val httpException = cause as HttpException?
                if (httpException != null) {
                    // A missing response or error body gives null, which appears as the text null
                    // in the log.
                    val errorBody = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][$TAG] HttpException: ${httpException.code()} | $errorBody")
                }
            }
            null
        }

/**
 * Blank input (empty or whitespace only) returns null without any decode attempt or log entry.
 */
fun String.parseAdobeToken(): Token.AdobeAccess? =
    if (!isBlank()) {
        try {
            // Decoding uses the lenient json instance, so extra fields in the stored string do not
            // cause a failure.
            json.decodeFromString(adobeAccessSerializer(), this)
        } catch (ex: SerializationException) {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[error][$TAG] Cannot decode Adobe token\n$ex")
                var cause: Throwable? = ex
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                val httpException = cause as HttpException?
                if (httpException != null) {
                    val errorBody = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][$TAG] HttpException: ${httpException.code()} | $errorBody")
                }
            }
            null
        }
    } else {
        null
    }

/**
 * Encodes with the default Json; that plain output can be read back by parseAdobeToken.
 */
fun Token.AdobeAccess.serializeAdobeToken(): String =
    Json.encodeToString(adobeAccessSerializer(), this)

private fun adobeAccessSerializer() = Token.AdobeAccess.serializer()

/**
 * Follows the same blank check, parsing and logging as parseAdobeToken, but for TVOD tokens.
 */
fun String.parseTvodToken(): Token.Tvod? =
    if (!isBlank()) {
        try {
            json.decodeFromString(tvodSerializer(), this)
        } catch (ex: SerializationException) {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[error][$TAG] Cannot decode TVOD token\n$ex")
                var cause: Throwable? = ex
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                val httpException = cause as HttpException?
                if (httpException != null) {
                    val errorBody = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][$TAG] HttpException: ${httpException.code()} | $errorBody")
                }
            }
            null
        }
    } else {
        null
    }

fun Token.Tvod.serializeTvodToken(): String =
    Json.encodeToString(tvodSerializer(), this)

private fun tvodSerializer() = Token.Tvod.serializer()

/**
 * Follows the same blank check, parsing and logging as parseAdobeToken, but for OVAT tokens.
 */
fun String.parseOvatToken(): Token.Ovat? =
    if (!isBlank()) {
        try {
            json.decodeFromString(ovatSerializer(), this)
        } catch (ex: SerializationException) {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[error][$TAG] Cannot decode OVAT token\n$ex")
                var cause: Throwable? = ex
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                val httpException = cause as HttpException?
                if (httpException != null) {
                    val errorBody = httpException.response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][$TAG] HttpException: ${httpException.code()} | $errorBody")
                }
            }
            null
        }
    } else {
        null
    }

fun Token.Ovat.serializeOvatToken(): String =
    Json.encodeToString(ovatSerializer(), this)

private fun ovatSerializer() = Token.Ovat.serializer()

/**
 * A null receiver counts as expired; for example, a token whose exp is 12:00:00 is reported
 * expired from just after 11:55:00.
 */
fun Token.Access?.isExpired(): Boolean {
    if (this == null) return true
    val expirationDate = getExpirationDate(token)
    // An undecodable token, or one without an exp claim, falls back to 0, so 0 minus the 300,000
    // ms margin is always passed and the token is reported expired.
    return System.currentTimeMillis() > ((expirationDate?.time ?: 0L) - expiryMargin.inWholeMilliseconds)
}

/**
 * Returns the JWT exp claim as a Date, or null when the string cannot be decoded as a JWT.
 */
fun getExpirationDate(token: String): Date? =
    try {
        JWT(token).expiresAt
    } catch (ex: DecodeException) {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[error][$TAG] Cannot decode JWT token\n$ex")
            var cause: Throwable? = ex
            while (cause != null && cause !is HttpException) {
                cause = cause.cause
            }
            val httpException = cause as HttpException?
            if (httpException != null) {
                val errorBody = httpException.response()?.errorBody()?.string()
                Firebase.crashlytics.log("[error][$TAG] HttpException: ${httpException.code()} | $errorBody")
            }
        }
        null
    }

/**
 * Проверяет Adobe-токен на истечение с тем же safety-margin'ом, что и основной.
 * Если `expirationTimeInMillis` равен null, возвращает false.
 */
fun Token.AdobeAccess.isAdobeExpired(): Boolean {
    // Copying the value into a local lets the null check smart-cast it for the subtraction below.
    val expirationMs = expirationTimeInMillis
    return if (expirationMs != null) {
        // For example, expirationMs 1,000,000 with the 300,000 ms margin means expired once the
        // clock passes 700,000.
        System.currentTimeMillis() > (expirationMs - expiryMargin.inWholeMilliseconds)
    } else {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[error][$TAG] Adobe token has no expiration time.")
        }
        false
    }
}

/**
 * Unlike isExpired, a missing expiry time counts as not expired here; otherwise the rule matches
 * isAdobeExpired.
 */
fun Token.Ovat.isOvatExpired(): Boolean {
    val expirationMs = expirationTimeInMillis
    return if (expirationMs != null) {
        System.currentTimeMillis() > (expirationMs - expiryMargin.inWholeMilliseconds)
    } else {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[error][$TAG] OVAT token has no expiration time.")
        }
        false
    }
}

/**
 * Same rule for TVOD tokens: a null expiry is logged and treated as still valid.
 */
fun Token.Tvod.isTvodExpired(): Boolean {
    val expirationMs = expirationTimeInMillis
    return if (expirationMs != null) {
        System.currentTimeMillis() > (expirationMs - expiryMargin.inWholeMilliseconds)
    } else {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[error][$TAG] TVOD token has no expiration time.")
        }
        false
    }
}

/**
 * isLenient accepts relaxed JSON such as unquoted strings, and ignoreUnknownKeys lets extra fields
 * through instead of raising a SerializationException.
 */
private val json: Json =
    Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

/**
 * This tag is embedded in every Crashlytics log line written by this file.
 */
private const val TAG = "TokenUtils"
