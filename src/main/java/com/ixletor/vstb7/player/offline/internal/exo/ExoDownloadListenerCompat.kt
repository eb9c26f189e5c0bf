/*
 * Supplies a DownloadManager.Listener in which every callback only writes trace lines, so
 * subclasses override just the events they care about. The class is abstract, although it declares
 * no abstract members.
 */
package com.ixletor.vstb7.player.offline.internal.exo

import androidx.annotation.Keep
import com.google.android.exoplayer2.offline.Download as ExoDownload
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Requirements
import com.ixletor.vstb7.logging.Logger

@Keep
internal abstract class ExoDownloadListenerCompat(private val exoLogger: Logger) :
    DownloadManager.Listener {
    
    /**
     * Subclasses that override a callback without calling super lose its trace line.
     */
    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: ExoDownload,
        finalException: Exception?
    ) {
        exoLogger.trace { "enter" }
    }
    
    override fun onDownloadRemoved(downloadManager: DownloadManager, download: ExoDownload) {
        exoLogger.trace { "enter" }
    }
    
    override fun onDownloadsPausedChanged(
        downloadManager: DownloadManager,
        downloadsPaused: Boolean
    ) {
        exoLogger.trace { "enter" }
    }
    
    override fun onIdle(downloadManager: DownloadManager) {
        exoLogger.trace { "enter" }
    }
    
    override fun onInitialized(downloadManager: DownloadManager) {
        exoLogger.trace { "enter" }
    }
    
    /**
     * The requirements and the bit flags of unmet requirements are written as two separate trace
     * entries.
     */
    override fun onRequirementsStateChanged(
        downloadManager: DownloadManager,
        requirements: Requirements,
        notMetRequirements: Int
    ) {
        exoLogger.trace { "Requirements state has changed: $requirements" }
        exoLogger.trace { "Requirements that are not met: $notMetRequirements" }
    }
}
