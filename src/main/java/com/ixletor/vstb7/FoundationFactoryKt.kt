/*
 * Holds the shared default timeout, in seconds, for the package's HTTP client configuration.
 */
@file:JvmName("FoundationFactoryKt")

package com.ixletor.vstb7

internal const val DEFAULT_TIMEOUT_SECONDS = 15L
