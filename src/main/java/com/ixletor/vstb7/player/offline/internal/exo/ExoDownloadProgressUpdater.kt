/*
 * Polls download progress on a private background thread every two seconds, from start() until
 * stop(). On each tick, every current download of the adapter's manager is passed to
 * onDownloadProgressChanged. The adapter is held weakly, so once it is collected a tick does
 * nothing and is not rescheduled. start, stop and the rescheduling check share this object's
 * monitor. After shutdown the thread's looper has quit, and later messages are not handled.
 */
package com.ixletor.vstb7.player.offline.internal.exo

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

internal class ExoDownloadProgressUpdater(downloadManagerAdapter: ExoDownloadManagerAdapter) {
    
    companion object {
        private const val MSG_START_PROGRESS = 0
    }
    
    /**
     * The thread starts at construction so that its looper exists when the handler below is
     * created; this field must stay declared before the handler.
     */
    private val handlerThread: HandlerThread =
        HandlerThread("ProgressUpdater").also {
            it.start()
        }
    private val weakExoDownloadManagerAdapter = WeakReference(downloadManagerAdapter)
    private var running = false
    private val handler: Handler = Handler(handlerThread.looper, Handler.Callback { msg: Message ->
        if (msg.what == MSG_START_PROGRESS) {
            // If the adapter has been collected, nothing is rescheduled and polling ends.
            exoDownloadManagerAdapter?.let {
                val downloads = it.exoDownloadManager.currentDownloads
                downloads.forEach { download -> it.onDownloadProgressChanged(download) }
                synchronized(this@ExoDownloadProgressUpdater) {
                    // Under the lock, a stop() that ran during this tick leaves running false, so
                    // no new tick is posted; hasMessages avoids a second chain if start() has
                    // already posted one. The literal 0 equals MSG_START_PROGRESS.
                    if (running && !handler.hasMessages(MSG_START_PROGRESS)) {
                        handler.sendEmptyMessageDelayed(
                            0,
                            TimeUnit.SECONDS.toMillis(2)
                        )
                    }
                }
            }
        }
        true
    })
    
    private val exoDownloadManagerAdapter: ExoDownloadManagerAdapter?
        get() = weakExoDownloadManagerAdapter.get()
    
    fun shutdown() {
        handlerThread.quit()
    }
    
    @Synchronized
    fun start() {
        running = true
        // Clearing pending ticks first keeps a repeated start() from running two chains; the first
        // tick runs without delay.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessage(MSG_START_PROGRESS)
    }
    
    @Synchronized
    fun stop() {
        running = false
        handler.removeCallbacksAndMessages(null)
    }
    
}
