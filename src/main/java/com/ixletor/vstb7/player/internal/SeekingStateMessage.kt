package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.model.SeekingState

/**
 * Log-message supplier rendering the given seeking state through its toString when invoked.
 */
internal class SeekingStateMessage(private val state: SeekingState) : () -> String {
    override fun invoke(): String = "State: $state"
}
