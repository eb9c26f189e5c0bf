@file:JvmName("StreamConcurrencyManagerKt")

package com.ixletor.vstb7.streamconcurrency

/**
 * Default max number of allowed stream sync failures
 * */
internal const val DEFAULT_STREAM_MAX_ALLOWED_FAILURES = 2

/**
 * Default interval time in milliseconds between stream concurrency syncs
 */
internal const val DEFAULT_STREAM_SYNC_INTERVAL_MILLIS = 5000L
