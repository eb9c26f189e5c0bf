/*
 * Fixed text marking the end of player recovery, returned on invoke.
 */
package com.ixletor.vstb7.player.internal.exo

 object PlaybackRecoveryEndedMessage : Function0<String> {
    override fun invoke(): String = "Player recovery ended"
}
