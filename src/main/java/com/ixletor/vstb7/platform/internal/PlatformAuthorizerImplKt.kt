/*
 * Holds Moshi JSON adapters for AuthorizationData and UserAuthorizationData, created from the
 * package's moshi instance. It also declares two private timing constants, a 100 ms wait and a
 * guard of 5.
 */
@file:JvmName("PlatformAuthorizerImplKt")

package com.ixletor.vstb7.platform.internal

import com.ixletor.vstb7.platform.UserAuthorizationData
import com.ixletor.vstb7.platform.oauth2.model.AuthorizationData

import com.squareup.moshi.Moshi


private const val AUTH_REFRESH_WAIT_ON_FAILURE_MS = 100L

private const val ACCESS_TOKEN_EXPIRY_GUARD = 5f

internal val authDataAdapter = moshi.adapter(AuthorizationData::class.java)
internal val userAuthDataAdapter = moshi.adapter(UserAuthorizationData::class.java)
