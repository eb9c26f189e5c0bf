/*
 * Fixed text saying the default, exact-position seek preference applies.
 */
package com.ixletor.vstb7.player.internal.exo

object DefaultSeekPreferenceMessage : Function0<String> {
    override fun invoke(): String = "Using Default SeekPreference i.e. seek to exact position"
}
