package com.ixletor.vstb7.error

/**
 * Holds information about an error/exception along with an optional [contextDescription] &
 * [internalError] to add more context or information to the error.
 */
interface Error {


    /**
     * Code which identifies the error.
     */
    val errorCode: Int

    /**
     * Short Error Message describing the error.
     */
    val errorMessage: String

    /**
     * Optional Description describing more details about the context in which the error occurred.
     */
    val contextDescription: String?

    /**
     * Optional internal error generally returned by a different function/component inside of the
     * function/component that generated this error.
     *
     * Useful for stacking errors in a catch & re-throw or just rethrow scenario to preserve
     * the error context and information.
     */
    val internalError: Error?

    /**
     * The lower 16 bits of [errorCode], identifying the individual error within its component.
     */
    val componentErrorCode: Int

    /**
     * Convenience method which helps in determining to which ErrorCategory amongst those listed in
     * [ErrorCodes.ErrorCategory] does this current error belong.
     */
    fun doesBelongToCategory(@ErrorCodes.ErrorCategory category: Int): Boolean {
        // The category is a bit mask that matches only when every bit it sets is also set in
        // errorCode. For example, 0x00031234 belongs to 0x00030000, and a category of 0 matches
        // every error.
        return (errorCode and category) == category
    }

    companion object {

        /**
         * Error has no constructor, so this call goes to the top-level Error factory function and
         * yields an ErrorImpl.
         */
        @JvmStatic
        fun create(errorCode: Int, errorMessage: String = UNKNOWN_ERROR, contextDescription: String? = null, internalError: Error? = null):
                Error = Error(
                errorCode = errorCode, errorMessage = errorMessage, contextDescription = contextDescription, internalError = internalError
        )

        /**
         * This overload requires an exception and returns an ExceptionalError whose context is
         * that exception's stack trace.
         */
        @JvmStatic
        fun create(errorCode: Int, errorMessage: String = UNKNOWN_ERROR, exception: Exception):
                ExceptionalError = Error(
                errorCode = errorCode, errorMessage = errorMessage, exception = exception
        )

    }
}
