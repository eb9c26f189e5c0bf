/*
 * Treats token data as empty when it equals EMPTY or when either its token or its type is an empty
 * string.
 */
@file:JvmName("AuthorizationDataUtils")

package com.ixletor.vstb7.platform.oauth2.model

fun AuthorizationData.isEmpty(): Boolean {
    val data: AuthorizationData = this
    return data == AuthorizationData.EMPTY || data.accessToken.isEmpty() || data.tokenType.isEmpty()
}
