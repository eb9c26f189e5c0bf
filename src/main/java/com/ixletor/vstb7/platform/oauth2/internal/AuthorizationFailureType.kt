package com.ixletor.vstb7.platform.oauth2.internal

import androidx.annotation.StringDef

/** The OAuth2 error codes a token endpoint answers with (RFC 6749 §5.2). */
@Retention(AnnotationRetention.SOURCE)
@StringDef("invalid_request", "invalid_client", "invalid_grant", "unauthorized_client", "unsupported_grant_type", "invalid_scope")
internal annotation class AuthorizationFailureType
