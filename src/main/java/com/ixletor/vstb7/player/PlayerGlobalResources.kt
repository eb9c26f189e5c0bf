package com.ixletor.vstb7.player

import android.os.HandlerThread
import android.os.Looper
import android.os.Process

/**
 * Resources shared by every player the builders create.
 */
internal object PlayerGlobalResources {
    /**
     * The looper of one playback thread that all players' engines run on, started on first use.
     */
    val playbackLooper: Looper by lazy {
        HandlerThread("PlayerPlaybackThread", Process.THREAD_PRIORITY_AUDIO).apply { start() }.looper
    }
}
