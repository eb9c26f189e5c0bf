/*
 * Builds an mParticle identity request for the account and applies it as a login, logout or modify
 * call chosen by the sign-in state passed in. With no state and no signed-in account it returns
 * early, logging to Crashlytics only outside release and beta builds.
 */
package app.account

import com.mparticle.MParticle
import com.mparticle.identity.IdentityApiRequest
import com.velnevan.model.account.Token
import app.auth.model.SignInState
import rgh.build.BuildInfo
import rgh.diagnostics.Diagnostics
import app.token.TokenUtils
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

/**
 * Update the MParticle SDK with information about the current user.
 */
internal suspend fun updateMParticleIdentity(account: AccountService, isSignedIn: SignInState?) {
    // Any non-null state builds the request, even a completed sign-out request, and a blank email
    // is sent as null.
    val user = if (isSignedIn != null || account.isSignedIn()) {
        IdentityApiRequest
            .withEmptyUser()
            .customerId(account.getTokenOfType(Token.accessType)?.let(TokenUtils::getUidFromToken))
            .email(account.preferencesService.getEmail().takeUnless { it.isBlank() })
            .build()
    } else {
        if (!BuildInfo.isRelease() && !BuildInfo.isBeta()) {
            Firebase.crashlytics
                .log("[debug][AccountService] Skipped modifying mParticle identity. mParticle user not available.")
        }
        return
    }

    MParticle.getInstance()?.Identity()?.apply {
        when (isSignedIn) {
            is SignInState.SignInSuccess -> login(user)
            is SignInState.SignInRequest.Completed -> logout(user)
            else -> modify(user)
        }
    }
}
