package com.pelveria.msggo.data

/**
 * Simple status codes to handle network requests
 */
enum class Status {
    /**
     * Each value matches one Resource factory of the same name.
     */
    SUCCESS,
    ERROR,
    LOADING
}
