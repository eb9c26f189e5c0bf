/*
 * Authorizes playback of a platform asset away from the caller's thread and reports login state,
 * both by delegating to the shared QuickPlayAuthProvider.
 */
package app.player.auth

import app.dispatch.AppDispatchers
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.platform.model.ContentAuthorizationToken
import com.ixletor.vstb7.platform.model.PlatformAsset
import kotlinx.coroutines.withContext

internal class AssetAuthorizer(
    private val dispatchers: AppDispatchers,
    private val provider: QuickPlayAuthProvider,
) {
    suspend fun authorize(
        asset: PlatformAsset,
        entityId: String?,
    ): Result<ContentAuthorizationToken, Error> {
        // Both the header lookup and the authorization call run on the default dispatcher. Missing
        // headers become an empty value, so authorization still proceeds.
        return withContext(dispatchers.default) {
            val playbackHeaders = provider.getPlaybackHeaders(entityId)
            provider.contentAuthorizer
                .authorizePlayback(asset, playbackHeaders.orEmpty())
        }
    }

    fun isLoggedIn() = provider.isAuthorized()
}
