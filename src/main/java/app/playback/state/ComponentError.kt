/*
 * Immutable error record combining numeric codes and a message with category, failure type and the
 * source Error; internalError can nest another ComponentError, forming a cause chain.
 */
package app.playback.state

import rgh.failure.ErrorCategory
import rgh.failure.FailureType
import com.ixletor.vstb7.error.Error

data class ComponentError(
    val errorCode: Int,
    val componentErrorCode: Int,
    val errorMessage: String,
    val contextDescription: String?,
    val category: ErrorCategory,
    val type: FailureType,
    val playerEngineInternalError: Int?,
    val internalError: ComponentError?,
    val source: Error
)
