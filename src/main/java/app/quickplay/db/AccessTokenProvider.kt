package app.quickplay.db

import app.auth.AccessTokenRepository
import rgh.kl.a

class AccessTokenProvider {
    private val tokenApi: AccessTokenRepository by a.d<AccessTokenRepository>(AccessTokenRepository::class.java)

    public class NoArguments

    fun createArguments(): NoArguments {
        return NoArguments()
    }

    /**
     * The argument is never read. The token always comes from tokenApi.
     */
    suspend fun fetchAccessToken(argument: NoArguments): String {
        return tokenApi.getAccessToken()
    }
}
