/*
 * Sign-in outcome: tokens and role on success, otherwise the error.
 */
package app.ralnevo.processors

import com.velnevan.model.account.Token

sealed class LoginResult {
    data class Success(val tokens: List<Token>, val role: String) : LoginResult()
    data class Failure(val error: Throwable) : LoginResult()
}
