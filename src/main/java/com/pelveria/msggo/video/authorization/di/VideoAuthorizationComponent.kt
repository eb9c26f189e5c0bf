/*
 * Dagger singleton component that exposes VideoAuthorization. Its factory binds the auth base URL,
 * a Base64Encoder and the network session token into the graph; the token is the only unqualified
 * String binding, so any String dependency receives it.
 */
package com.pelveria.msggo.video.authorization.di

import com.pelveria.msggo.video.authorization.VideoAuthorization
import dagger.BindsInstance
import dagger.Component
import java.net.URL
import javax.inject.Singleton

@Component(modules = [VideoAuthorizationModule::class])
@Singleton
interface VideoAuthorizationComponent {
    fun videoAuthorization(): VideoAuthorization

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance authBaseUrl: URL,
            @BindsInstance base64Encoder: VideoAuthorization.Base64Encoder,
            @BindsInstance networkSessionToken: String
        ): VideoAuthorizationComponent
    }
}
