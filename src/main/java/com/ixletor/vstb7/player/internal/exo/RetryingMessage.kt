/*
 * Fixed text stating that the player is retrying, returned on invoke.
 */
package com.ixletor.vstb7.player.internal.exo

object RetryingMessage : Function0<String> {
    override fun invoke(): String = "Player is retrying"
}
