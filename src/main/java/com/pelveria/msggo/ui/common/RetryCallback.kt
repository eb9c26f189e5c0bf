package com.pelveria.msggo.ui.common

/**
 * generic callback to retry a failed operation
 */
interface RetryCallback {
    /**
     * Implementations decide what to repeat, and no failure details are passed.
     */
    fun retry()
}
