/*
 * Reporting data for an application error. Construction always writes the code under "error" and
 * the message under "error_message". It adds "error_description" and "error_internal" only when
 * those optional values are non-null, so an absent value leaves no key rather than a null entry.
 */
package com.ixletor.vstb7.analytics.model

import com.ixletor.vstb7.error.Error

data class ApplicationError(
  val code: String,
  val message: String,
  val description: String? = null,
  val internalError: Error? = null)
  : ReportingData {

  override val data: MutableMap<String, Any> = mutableMapOf()

  init {
    data[APP_ERROR_CODE] = code
    data[APP_ERROR_MESSAGE] = message

    if (description != null) {
      data[APP_ERROR_DESCRIPTION] = description
    }

    if (internalError != null) {
      // The internal error is stored as its toString() text, so the map holds a String, not the
      // Error object.
      data[APP_ERROR_INTERNAL] = internalError.toString()
    }
  }

    private companion object ApplicationErrorDataKey {

        /**
         * Application error code.
         */
        @Deprecated("") const val APP_ERROR_CODE = "error"

        /**
         * Application error message.
         */
        @Deprecated("") const val APP_ERROR_MESSAGE = "error_message"

        /**
         * Application error description.
         */
        @Deprecated("") const val APP_ERROR_DESCRIPTION = "error_description"

        /**
         * Application internal error.
         */
        @Deprecated("") const val APP_ERROR_INTERNAL = "error_internal"
    }
}
