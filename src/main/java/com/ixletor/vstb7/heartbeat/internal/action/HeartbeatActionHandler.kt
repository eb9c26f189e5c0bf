/*
 * Turns a heartbeat abort action into an error and hands it to the finalizer. Each of the three
 * abort actions maps to its own error-code entry. Every other action is only traced, and the
 * finalizer is never called for it. No state is kept between calls.
 */
package com.ixletor.vstb7.heartbeat.internal.action

import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.heartbeat.error.HeartbeatErrorCodes
import com.ixletor.vstb7.heartbeat.model.HeartbeatAction
import com.ixletor.vstb7.logging.Logger

internal class HeartbeatActionHandler {
    companion object {
        @JvmStatic
        fun handleAction(
            action: HeartbeatAction,
            logger: Logger,
            actionFinalizer: (Error?) -> Unit
        ) {
            logger.trace { "HeartbeatAction: ${action.name}" }
            // The finalizer receives a non-null error on this path, and it is called at most once
            // per call.
            when (action) {
                HeartbeatAction.ABORT_ROAMING,
                HeartbeatAction.ABORT_NOT_ENTITLED,
                HeartbeatAction.ABORT_BLACKOUT -> {
                    val error = createHeartbeatActionError(action)
                    actionFinalizer(error)
                }
                else -> {
                    // no-op
                }
            }
        }

        private fun createHeartbeatActionError(
            heartbeatAction: HeartbeatAction
        ): Error {
            // Each abort action picks its matching table entry and ORs 0x20000 into that entry's
            // code. For example, a code of 3 becomes 0x20003, and the entry's message is kept
            // unchanged.
            return when (heartbeatAction) {
                HeartbeatAction.ABORT_ROAMING -> HeartbeatErrorCodes.ACTION_ABORT_ROAMING.let {
                    Error(it.errorCode or 0x20000, it.errorMessage)
                }
                HeartbeatAction.ABORT_NOT_ENTITLED -> HeartbeatErrorCodes.ACTION_ABORT_NOT_ENTITLED.let {
                    Error(it.errorCode or 0x20000, it.errorMessage)
                }
                HeartbeatAction.ABORT_BLACKOUT -> HeartbeatErrorCodes.ACTION_ABORT_BLACKOUT.let {
                    Error(it.errorCode or 0x20000, it.errorMessage)
                }
                else -> {
                    Error(-1)
                }
            }
        }
    }
}
