package com.pelveria.msggo.ui.common

/**
 * extension function to easily convert a lambda to [RetryCallback]
 */
fun (() -> Unit).retryCallback(): RetryCallback {
    return object : RetryCallback {
        override fun retry() {
            // This refers to the receiver lambda, not the anonymous object.
            this@retryCallback()
        }
    }
}
