package com.ixletor.vstb7.streamconcurrency.error

/**
 * Enumerations of Error received from Stream Concurrency service
 *
 */
enum class StreamConcurrencyError {
    /**
     * Catch-all for failures that are neither ITEM_NOT_FOUND nor MAX_LIMIT_REACHED.
     */
    UNKNOWN_ERROR,
    ITEM_NOT_FOUND,
    MAX_LIMIT_REACHED,
}
