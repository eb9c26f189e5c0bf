/*
 * Fixed text marking the start of player recovery, returned on invoke.
 */
package com.ixletor.vstb7.player.internal.exo

 object PlaybackRecoveryStartedMessage : Function0<String> {
    override fun invoke(): String = "Player recovery started"
}
