/*
 * Adds Bearer auth, a JSON content type and a per-request trace ID to each Orbis call, and picks
 * the token by path. The session-token endpoint gets the fixed network token, and every other path
 * gets the mutable signedUrlSessionToken set by MsgGoVideoAuthorization.
 */
package com.pelveria.msggo.video.authorization.orbis

import com.pelveria.msggo.video.authorization.utils.UuidGenerator
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the Orbis headers to every request:
 * - Content-Type: "application/json"
 * - Authorization: "Bearer $sessionToken"
 * - X-Client-Trace-Id: "<uuid>"
 */
class OrbisHeaderInterceptor constructor(
    private val uuidGenerator: UuidGenerator,
    private val networkSessionToken: String
) : Interceptor {

    /**
     * Stays empty until a session token is fetched, so earlier non-session requests carry "Bearer
     * " with no token.
     */
    var signedUrlSessionToken: String = ""

    override fun intercept(chain: Interceptor.Chain): Response {
        val path = chain.request().url.encodedPath
        println("Path = $path")
        val sessionToken =
            if (path.contains(OrbisService.GET_SESSION_TOKEN_PATH)) {
                networkSessionToken
            } else {
                signedUrlSessionToken
            }

        val request = chain.request().newBuilder()
            .header("Authorization", "Bearer $sessionToken")
            .header("Content-Type", "application/json")
            .header("X-Client-Trace-Id", uuidGenerator.create())
            .build()

        return chain.proceed(request)
    }
}
