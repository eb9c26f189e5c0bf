/*
 * Supplies a user authorization token to a player by reading an Ovat token from the account
 * service inside a coroutine and passing its value to a callback. Before completing, the token is
 * checked, and any problem is logged to Crashlytics and reported as an error. The callback still
 * receives the value, or an empty string when no token exists.
 */
package app.player.auth

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.account.AccountService2
import rgh.context.ErrorReporter
import rgh.context.maskWithX
import app.time.fromEpochMillis
import app.token.isOvatExpired
import com.velnevan.model.account.Token
import com.velnevan.model.exception.MSGPlusException
import com.ixletor.vstb7.async.Callback
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.platform.UserAuthorizationData
import com.ixletor.vstb7.platform.UserAuthorizationDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OvatAuthorizationDelegate(
	private val scope: CoroutineScope,
	private val accountService: AccountService2,
) : UserAuthorizationDelegate {

	private companion object

	private fun validateOvatToken(ovatToken: Token.Ovat?) {
		// Validation is skipped while the account service reports no connection, so nothing is
		// reported then.
		if (!accountService.isConnected()) {
			return
		}

		// Checks run in order (null, then blank, then expired), and the first match gives the
		// message.
		val validationError = when {
			ovatToken == null -> {
				"Ovat Token not available."
			}
			ovatToken.token.isBlank() -> {
				"Ovat Token is empty."
			}
			ovatToken.isOvatExpired() -> {
				val expirationTime = ovatToken.expirationTimeInMillis.fromEpochMillis()
				"Ovat Token expired at: $expirationTime."
			}
			else -> null
		}

		if (validationError != null) {
			// Crashlytics logging happens only when neither debug flag is set, but the error
			// report is sent in either case.
			if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
				Firebase.crashlytics.log("[error][UserAuthorizationDelegate] $validationError")
			}
			ErrorReporter.reportError(MSGPlusException.Account.QuickPlayAuthorizationOvatTokenIssue)
		}
	}

	fun hasOvatToken(): Boolean {
		return accountService.tokens.filterIsInstance(Token.ovatType.java).isNotEmpty()
	}

	override fun fetchUserAuthorizationToken(callback: Callback<UserAuthorizationData, Error>) {
		scope.launch {
			val ovatToken: Token.Ovat? = accountService.getTokenOfType(Token.ovatType)
			// A missing token becomes an empty string.
			val tokenValue: String = ovatToken?.token ?: ""

			validateOvatToken(ovatToken)

			// The token is masked before it is logged, and it is logged only outside the debug
			// modes.
			if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
				Firebase.crashlytics.log("[debug][UserAuthorizationDelegate] ${"FLM using ovat token: ${tokenValue.maskWithX()}"}")
			} else {
				"FLM using ovat token: ${tokenValue.maskWithX()}"
			}
			// Completes with a null error even when validation found a problem.
			callback.complete(UserAuthorizationData(tokenValue), null)
		}
	}
}
