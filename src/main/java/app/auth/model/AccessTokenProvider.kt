/*
 * Supplies an access token on demand by suspending, and returns null when there is none.
 */
package app.auth.model

interface AccessTokenProvider {
    suspend fun getAccessToken(): String?
}
