/*
 * Describes the form body of a client-credentials token request: five fields in a fixed order, of
 * which only the client ID and secret vary, exposed by index through the FormRequestBody contract.
 */
package com.ixletor.vstb7.platform.oauth2.internal

import com.ixletor.vstb7.http.FormRequestBody

internal data class AuthRequest(val clientID: String, val clientSecret: String) :
    FormRequestBody {
    companion object {
        private const val FIELD_GRANT_TYPE = "grant_type"
        private const val FIELD_CLIENT_ID = "client_id"
        private const val FIELD_CLIENT_SECRET = "client_secret"
        private const val FIELD_AUDIENCE = "audience"
        private const val FIELD_SCOPE = "scope"
        private const val AUDIENCE = "edge-service"
        private const val SCOPE = "offline openid"
        private const val VALUE_CLIENT_CREDENTIALS = "client_credentials"
    }

    /**
     * Must match the indices handled in formFieldEntryAt: indices 0 through 4 each yield one pair,
     * and any other index throws.
     */
    override val count: Int
        get() = 5

    override fun formFieldEntryAt(index: Int): Pair<String, String> =
        when (index) {
            0 -> FIELD_AUDIENCE to AUDIENCE
            1 -> FIELD_GRANT_TYPE to VALUE_CLIENT_CREDENTIALS
            2 -> FIELD_CLIENT_ID to clientID
            3 -> FIELD_CLIENT_SECRET to clientSecret
            4 -> FIELD_SCOPE to SCOPE
            else -> throw IllegalArgumentException("invalid index")
        }

    /**
     * Returns true for every index, including ones outside 0 to 4.
     */
    override fun isFormFieldEncoded(index: Int): Boolean {
        return true
    }
}
