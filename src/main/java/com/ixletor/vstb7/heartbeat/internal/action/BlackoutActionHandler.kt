/*
 * Turns a blackout action into a call to the finalizer. DENY and ALLOW_WITH_UPGRADE are reported
 * with metadata that carries the blackout URL, plus an error taken from the heartbeat error codes.
 * ALLOW is reported with metadata only and a null error. Any other action is logged and dropped.
 * No state is kept, so each call stands alone.
 */
package com.ixletor.vstb7.heartbeat.internal.action

import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.heartbeat.error.HeartbeatErrorCodes
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.event.BlackoutAction
import com.ixletor.vstb7.player.event.BlackoutMetadata

internal class BlackoutActionHandler {
    companion object {
        @JvmStatic
        fun handleAction(
            action: BlackoutAction,
            blackoutUrl: String?,
            logger: Logger,
            actionFinalizer: (BlackoutMetadata, Error?) -> Unit
        ) {
            logger.trace { "BlackoutAction: ${action.name}" }
            // Only the two refusal-like actions put the URL into the metadata. ALLOW passes
            // neither URL nor error, and the else branch never calls the finalizer at all.
            when (action) {
                BlackoutAction.DENY,
                BlackoutAction.ALLOW_WITH_UPGRADE -> {
                    val error = createBlackoutError(action)
                    actionFinalizer(BlackoutMetadata(action, blackoutUrl), error)
                }
                BlackoutAction.ALLOW -> {
                    actionFinalizer(BlackoutMetadata(action), null)
                }
                else -> {
                    // no-op
                }
            }
        }

        private fun createBlackoutError(
            blackoutAction: BlackoutAction
        ): Error {
            // Any action other than ALLOW_WITH_UPGRADE falls back to the deny entry. From
            // handleAction that can only be DENY.
            val errorCode = when (blackoutAction) {
                BlackoutAction.ALLOW_WITH_UPGRADE -> HeartbeatErrorCodes.BLACKOUT_ALLOW_UPGRADE_FAILURE.errorCode
                else -> HeartbeatErrorCodes.BLACKOUT_DENY_FAILURE.errorCode
            }

            // Both branches OR 0x20000 into the chosen code, so a code of 0x15 becomes 0x20015.
            // The message is taken from the same table entry as the code.
            return when (blackoutAction) {
                BlackoutAction.ALLOW_WITH_UPGRADE -> Error(
                    errorCode or 0x20000,
                    HeartbeatErrorCodes.BLACKOUT_ALLOW_UPGRADE_FAILURE.errorMessage
                )
                else -> Error(
                    errorCode or 0x20000,
                    HeartbeatErrorCodes.BLACKOUT_DENY_FAILURE.errorMessage
                )
            }
        }
    }
}
