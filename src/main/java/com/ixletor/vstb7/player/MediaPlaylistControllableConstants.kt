/*
 * Playlist constants, compiled into MediaPlaylistControllableKt for Java callers. INDEX_UNSET is
 * -1, the transition triggers use codes 100 to 103, the load timeout is 10 seconds, and TIME_UNSET
 * equals Long.MIN_VALUE + 1.
 */
@file:JvmName("MediaPlaylistControllableKt")

package com.ixletor.vstb7.player

const val INDEX_UNSET = -1
const val TRANSITION_TRIGGER_REPEAT = 100
const val TRANSITION_TRIGGER_AUTO = 101
const val TRANSITION_TRIGGER_SEEK = 102
const val TRANSITION_TRIGGER_PLAYLIST_CHANGED = 103
const val DEFAULT_LOAD_MEDIA_TIMEOUT_MS: Int = 10_000
const val TIME_UNSET: Long = -9223372036854775807
const val DEFAULT_RANDOM_SEED = 1234567890L
