/*
 * Fixed text stating that a provided seek preference is in use.
 */
package com.ixletor.vstb7.player.internal.exo

object UsingProvidedSeekPreferenceMessage : Function0<String> {
    override fun invoke(): String = "Using provided SeekPreference"
}
