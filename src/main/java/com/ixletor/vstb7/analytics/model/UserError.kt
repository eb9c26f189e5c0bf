package com.ixletor.vstb7.analytics.model

/**
 * The constructor for an object which holds information about errors which may be associated with
 * an action performed by a user
 *
 * @property code string to represent the error
 * @property message string contains corresponding error message
 * @property description An optional description of the error
 */
data class UserError(
    val code: String,
    val message: String,
    val description: String? = null
) : ReportingData {

    override val data: MutableMap<String, Any> = mutableMapOf()

    /**
     * code is stored under "error", and a null description adds no key. copy runs this again, so
     * it rebuilds data from the constructor values.
     */
    init {
        data[USER_ACTION_ERROR_CODE] = code
        data[USER_ACTION_ERROR_MESSAGE] = message
        description?.let { data[USER_ACTION_ERROR_DESCRIPTION] = it }
    }

    companion object {

        // Keys for data in error

        /**
         * String to represent the error
         */
        @Deprecated("Common key will be used")
        const val USER_ACTION_ERROR_CODE = "error"

        /**
         * String containing corresponding error message
         */
        @Deprecated("Common key will be used")
        internal const val USER_ACTION_ERROR_MESSAGE = "error_message"

        /**
         * An optional description of the error
         */
        @Deprecated("Common key will be used")
        internal const val USER_ACTION_ERROR_DESCRIPTION = "error_description"

    }

}
