/*
 * Supplies the Dagger bindings that build one shared video authorization service. The auth base
 * URL and the session token are each picked by checking whether the current environment is
 * development. The encoder binding always hands back the same fixed object.
 */
package com.pelveria.msggo.di.modules

import com.pelveria.msggo.managers.EnvironmentManager
import com.pelveria.msggo.managers.isDevelopmentEnvironment
import com.pelveria.msggo.ui.video.player.VideoAuthorizationEncoder
import com.pelveria.msggo.video.authorization.VideoAuthorization
import dagger.Module
import dagger.Provides
import java.net.URL
import javax.inject.Singleton

@Module
object VideoAuthorizationModule {

    @Provides
    fun providesAuthUrl(environmentManager: EnvironmentManager): URL {
        // Outside development, the base URL is the backend URL with a trailing slash appended.
        val url = if (environmentManager.isDevelopmentEnvironment()) {
            ""
        } else {
            "${EnvironmentManager.backendUrl}/"
        }
        return URL(url)
    }

    /**
     * Bound as a bare String with no qualifier, so this is the String that the authorization
     * service receives.
     */
    @Provides
    fun providesNetworkSessionToken(
        environmentManager: EnvironmentManager,
    ): String =
        if (environmentManager.isDevelopmentEnvironment()) {
            ""
        } else {
            "YOUR_NETWORK_SESSION_TOKEN"
        }

    @Provides
    fun providesBase64Encoder(): VideoAuthorization.Base64Encoder = VideoAuthorizationEncoder

    /**
     * The service is a singleton, so every injection site shares one instance built from the three
     * unscoped bindings above.
     */
    @Provides
    @Singleton
    fun providesVideoAuthorizationService(
        authBaseUrl: URL,
        base64Encoder: VideoAuthorization.Base64Encoder,
        networkSessionToken: String
    ): VideoAuthorization = VideoAuthorization.factory.create(authBaseUrl, base64Encoder, networkSessionToken)
}
