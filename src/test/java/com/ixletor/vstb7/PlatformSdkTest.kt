/*
 * Exercises the player SDK's platform pieces against a StubServer started for each test instance:
 * JWT signing, client-token fetch and reuse, the HTTP client, and device registration under
 * cancellation. The JWT and HTTP tests use the SDK classes directly. The authorizer is built
 * through authorizer(), which resets the PlatformAuthorizer singleton first. The registration test
 * replaces ClientRegistrationService with an inline object whose first call never returns on its
 * own.
 */
package com.ixletor.vstb7

import android.app.Application
import backend.StubServer
import backend.tvcontent.PlaybackRoutes
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.http.callWith
import com.ixletor.vstb7.jwt.HMACAlgorithm
import com.ixletor.vstb7.jwt.JWTCreator
import com.ixletor.vstb7.platform.PlatformAuthConfig
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.platform.UserAuthorizationData
import com.ixletor.vstb7.platform.UserAuthorizationDelegate
import com.ixletor.vstb7.platform.ClientRegistrationService
import com.ixletor.vstb7.platform.PlatformClient
import com.ixletor.vstb7.platform.internal.ContentAuthorizerImpl
import com.ixletor.vstb7.platform.model.ClientRegistrationToken
import io.mockk.mockk
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The player SDK's platform jobs against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlatformSdkTest {
    private val server = StubServer.start()

    @Test
    fun jwtIsSignedWithHmacSha256() {
        // Builds a signed token with one custom claim and an HMAC key.
        val jws = JWTCreator.create {
            algorithm(HMACAlgorithm("secret".toByteArray()))
            payload { customClaim("deviceId", "d1") }
        }.jws()
        // A JWS has three dot-separated parts: header, payload and signature.
        val (header, payload, signature) = jws.split(".")
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("secret".toByteArray(), "HmacSHA256")) }
        // Recomputes HMAC-SHA256 over "header.payload" with the same key and encodes it as
        // unpadded base64url, the form the signature part uses.
        val expected = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal("$header.$payload".toByteArray()))
        assertEquals(expected, signature)
        // The payload decodes to JSON that carries the claim.
        assertTrue(String(Base64.getUrlDecoder().decode(payload)).contains("\"deviceId\":\"d1\""))
    }

    @Test
    fun platformAuthorizerFetchesTheClientTokenAndReusesItFromTheStore() = runBlocking {
        // The server's token map, keyed by each access token it issued.
        val tokens = PlaybackRoutes.platform(server).tokens
        val authorizer = authorizer()
        // The first call fetches a client token, which must be one the server issued.
        val token = (authorizer.ensureAuthorization() as Result.Success).value.accessToken
        assertTrue(tokens.containsKey(token))
        val issued = tokens.size
        // Within its lifetime the token is read back from the key-value store, not fetched again.
        assertEquals(token, (authorizer.ensureAuthorization() as Result.Success).value.accessToken)
        // The unchanged count shows the second call made no new request to the server.
        assertEquals(issued, tokens.size)
    }

    @Test
    fun httpClientReadsTheServedMedia() = runBlocking {
        // A plain GET typed to return the raw bytes.
        val bytes = FoundationFactory.defaultPlatformHttpClient().callWith<Unit, ByteArray> {
            url(server.baseUrl() + "/media/c1/tone.wav")
            get()
        }.await()
        // The first four bytes of a WAV file are "RIFF", so the body arrived unchanged.
        assertEquals("RIFF", String(bytes, 0, 4))
    }

    @Test
    fun aDeleteWithoutABodyIsRebuiltFromItsRequest() {
        val client = FoundationFactory.defaultPlatformHttpClient()
        // Only the request of the call is read here; the DELETE has no body.
        val request = client.callWith<Unit, ByteArray> { url(server.baseUrl() + "/media/c1/tone.wav"); delete() }.request
        // The authorized call rebuilds each request this way before sending it.
        assertEquals("DELETE", client.callWith(Unit::class, ByteArray::class, request).request.method)
    }

    @Test
    fun deviceRegistrationStartsOverWhenTheRegisteringCallerIsCancelled() = runBlocking {
        val registering = CompletableDeferred<Unit>()
        // CompletableDeferred.complete returns true only the first time, so the first caller
        // suspends until it is cancelled. Every later caller gets a token with device id "d1".
        val registration = object : ClientRegistrationService {
            override suspend fun registerClient(platformClient: PlatformClient, platformProxyClient: PlatformClient?):
                Result<ClientRegistrationToken, com.ixletor.vstb7.error.Error> = if (registering.complete(Unit)) awaitCancellation() else Result.Success(ClientRegistrationToken("s", 60, "d1"))
        }
        // The content authorizer under test is given the registration object above and no proxy
        // client.
        val contentAuthorizer = ContentAuthorizerImpl(registration, mockk(), PlatformClient.Default, null)
        val first = launch { contentAuthorizer.ensureDeviceRegistration() }
        // Waits until the first caller is inside registerClient.
        registering.await()
        // The second caller arrives while the first registration is still pending.
        val second = async { contentAuthorizer.ensureDeviceRegistration() }
        // Lets the second caller start and wait on the pending registration before the first is
        // cancelled.
        yield()
        // The waiting caller registers itself once the first one is cancelled.
        first.cancel()
        // withTimeout fails the test after 5 s if the second caller stays stuck on the cancelled
        // registration.
        assertEquals("d1", (withTimeout(5000) { second.await() } as Result.Success).value.deviceID)
    }

    /**
     * Clears the singleton, then builds an authorizer whose token endpoint is the server's and
     * whose client credentials are the ones PlaybackRoutes expects.
     */
    private fun authorizer(): PlatformAuthorizer = PlatformAuthorizer.run { internalInstance = null; PlatformAuthorizer.Builder() }
        .withConfig(
            PlatformAuthConfig.Builder().id(PlaybackRoutes.CLIENT_ID).secret(PlaybackRoutes.CLIENT_SECRET)
                .xClientId("tv-client").tokenEndPointURL(server.baseUrl() + "/platform/oauth2/token").build()
        )
        .userAuthorizationDelegate(object : UserAuthorizationDelegate {
            // Completes at once with a fixed user token and no error.
            override fun fetchUserAuthorizationToken(callback: com.ixletor.vstb7.async.Callback<UserAuthorizationData, com.ixletor.vstb7.error.Error>) =
                callback.complete(UserAuthorizationData("user-token"), null)
        })
        .build(RuntimeEnvironment.getApplication())
}
