/*
 * Optional playlist control for a player. Every member has a do-nothing default, so an
 * implementation overrides only what it supports. With no overrides, the playlist reads as empty:
 * count 0, null items, INDEX_UNSET for every index, and false for both has-previous and has-next
 * checks. Mutations and seeks are silently ignored. Listener reports item transitions and also has
 * an empty default.
 */
package com.ixletor.vstb7.player

interface MediaPlaylistControllable {

    interface Listener {
        fun onMediaPlaylistItemTransition(mediaPlaylistItemTransitionInfo: MediaPlaylistItemTransitionInfo) {}
    }

    fun getMediaPlaylistItemAt(index: Int): MediaPlaylistItem? = null
    fun addMediaPlaylistItem(mediaPlaylistItem: MediaPlaylistItem) { }
    fun addMediaPlaylistItems(mediaPlaylistItems: List<MediaPlaylistItem>) { }
    fun addMediaPlaylistItem(index: Int, mediaPlaylistItem: MediaPlaylistItem) { }
    fun addMediaPlaylistItems(index: Int, mediaPlaylistItems: List<MediaPlaylistItem>) { }
    fun replaceMediaPlaylistItem(index: Int, mediaPlaylistItem: MediaPlaylistItem) {}
    fun removeMediaPlaylistItem(index: Int) { }
    fun removeMediaPlaylistItems(fromIndex: Int, toIndex: Int) { }
    fun moveMediaPlaylistItem(currentIndex: Int, newIndex: Int) { }
    fun clearMediaPlaylist() { }

    val mediaPlaylistItemCount: Int get() = 0

    val currentMediaPlaylistItem: MediaPlaylistItem? get() = null
    val currentMediaPlaylistItemIndex: Int get() = INDEX_UNSET
    fun hasPreviousMediaPlaylistItem(): Boolean = false
    fun hasNextMediaPlaylistItem(): Boolean = false
    val previousMediaPlaylistItemIndex: Int get() = INDEX_UNSET
    val nextMediaPlaylistItemIndex: Int get() = INDEX_UNSET

    fun seekTo(mediaItemIndex: Int, positionMs: Long) { }
    fun seekToPreviousMediaPlaylistItem() { }
    fun seekToNextMediaPlaylistItem() { }

    /**
     * shuffledIndices may be null. When randomSeed is left out, the fixed DEFAULT_RANDOM_SEED is
     * passed, and callers may also pass null explicitly.
     */
    fun setShuffleMode(enableShuffleMode: Boolean, shuffledIndices: IntArray?, randomSeed: Long? = DEFAULT_RANDOM_SEED) { }

    fun setRepeatMode(enableRepeatMode: Boolean, repeatTimeline: Boolean = true) { }
}
