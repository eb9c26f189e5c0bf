/*
 * Supplies an access token from an injected token repository; callers get an empty argument object
 * from createArguments, then pass it to fetchAccessToken.
 */
package app.quickplay.db

import app.auth.model.AccessTokenProvider as AccessTokenRepository
import org.koin.java.KoinJavaComponent as a

class AccessTokenProvider {
    private val tokenApi: AccessTokenRepository by a.inject<AccessTokenRepository>(AccessTokenRepository::class.java)

    public class NoArguments

    fun createArguments(): NoArguments {
        return NoArguments()
    }

    suspend fun fetchAccessToken(argument: NoArguments): String {
        // A null token becomes an empty string.
        return tokenApi.getAccessToken().orEmpty()
    }
}
