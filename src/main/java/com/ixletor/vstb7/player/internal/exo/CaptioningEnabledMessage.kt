/*
 * Supplies text reporting the captioning-enabled flag, built only when invoked.
 */
package com.ixletor.vstb7.player.internal.exo

 class CaptioningEnabledMessage(private val enabled: Boolean) : Function0<String> {
    override fun invoke(): String = "onSetCaptioningEnabled: enabled=$enabled"
}
