/*
 * Pairs a playlist item with the Int trigger of its transition.
 */
package com.ixletor.vstb7.player

data class MediaPlaylistItemTransitionInfo(val mediaPlaylistItem : MediaPlaylistItem, val transitionTrigger : Int)
