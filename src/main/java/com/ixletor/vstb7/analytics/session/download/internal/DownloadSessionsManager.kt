/*
 * Turns download manager state changes into analytics events for download sessions. Sessions
 * created here start stopped and are bound to a download id on a later state change. After that,
 * while started, they receive that download's lifecycle events. For each id it keeps the current
 * and previous state, maps each change to an event, and drops the id's states and sessions once
 * removal begins.
 */
package com.ixletor.vstb7.analytics.session.download.internal

import com.ixletor.vstb7.analytics.model.DownloadEvent
import com.ixletor.vstb7.analytics.session.AnalyticsSession
import com.ixletor.vstb7.analytics.session.app.ApplicationSession
import com.ixletor.vstb7.analytics.session.download.DownloadSession
import com.ixletor.vstb7.player.offline.Download
import com.ixletor.vstb7.player.offline.DownloadManager
import com.ixletor.vstb7.player.offline.model.DownloadState

object DownloadSessionsManager : DownloadManager.Listener {

    /**
     * Kept in creation order; the newest unbound session takes the next download id.
     */
    private val downloadSessions: MutableList<DownloadSession> = mutableListOf()

    /**
     * Absence of an id here marks a download not seen before.
     */
    private val downloadsCurrentState: MutableMap<String, DownloadState> = mutableMapOf()
    private val downloadsPreviousState: MutableMap<String, DownloadState> = mutableMapOf()

    init {
        DownloadManager.getInstance()?.addListener(this)
    }

    private fun handleDownloadStateChange(id: String, state: DownloadState) {
        when (state) {
            DownloadState.QUEUED -> {
                // This is read before updateDownloadStates stores the new state, so it holds the
                // state being left. For example, PAUSED to QUEUED gives PAUSED, and a first
                // sighting gives null, which reports started.
                val previousState = downloadsCurrentState[id]

                if (previousState != DownloadState.PAUSED) {
                    reportDownloadSessionEvent(id, DownloadEvent.DOWNLOAD_STARTED.event)
                } else {
                    // updateDownloadStates has already copied the state being left into the
                    // previous map, so after a pause this is also PAUSED and resumed is reported.
                    val beforePreviousState = downloadsPreviousState[id]

                    if (beforePreviousState == DownloadState.PAUSED) {
                        reportDownloadSessionEvent(id, DownloadEvent.DOWNLOAD_RESUMED.event)
                    }
                }
            }
            DownloadState.PAUSED -> {
                reportDownloadSessionEvent(id, DownloadEvent.DOWNLOAD_PAUSED.event)
            }
            DownloadState.FAILED -> {
                reportDownloadSessionEvent(id, DownloadEvent.DOWNLOAD_STOPPED.event)
            }
            DownloadState.COMPLETED -> {
                reportDownloadSessionEvent(id, DownloadEvent.DOWNLOAD_COMPLETED.event)
            }
            DownloadState.REMOVING -> {
                // Holds the state being left: removing a completed download counts as deleted, and
                // removing any other counts as stopped.
                if (downloadsPreviousState[id] == DownloadState.COMPLETED) {
                    reportDownloadSessionEvent(id, DownloadEvent.DOWNLOAD_DELETED.event)
                } else {
                    reportDownloadSessionEvent(id, DownloadEvent.DOWNLOAD_STOPPED.event)
                }

                downloadsCurrentState.remove(id)
                downloadsPreviousState.remove(id)

                maybePurgeDeadDownloadSessions(id)
            }
            else -> {
                // Intentional no-op.
            }
        }
    }

    private fun maybePurgeDeadDownloadSessions(sessionID: String) {
        // filter builds a separate list, so removeAll does not change the list being iterated.
        downloadSessions.filter { sessionID == it.id }.also {
            downloadSessions.removeAll(it)
        }
    }

    /**
     * Each STARTED session bound to this id reports the event with its own data.
     */
    private fun reportDownloadSessionEvent(sessionID: String, event: String) {
        downloadSessions.forEach {
            // Skips sessions not yet started or already stopped.
            if (it.state == AnalyticsSession.State.STARTED) {
                val id = it.id

                if (id == sessionID) {
                    it.logger.debug { "Event: $event" }

                    ApplicationSession
                        .instance
                        .analyticsReporter
                        .reportEvent(event, it.downloadReportingData)
                }
            }
        }
    }

    private fun updateDownloadStates(id: String, state: DownloadState) {
        if (downloadsCurrentState.containsKey(id)) {
            // An unchanged state reports nothing.
            if (downloadsCurrentState[id] != state) {
                downloadsCurrentState[id]?.let {
                    downloadsPreviousState[id] = it
                }

                handleDownloadStateChange(id, state)

                downloadsCurrentState[id] = state
            }
        } else {
            // On the first sighting of an id, prepared is reported before the event for its
            // initial state.
            reportDownloadSessionEvent(id, DownloadEvent.DOWNLOAD_PREPARED.event)

            handleDownloadStateChange(id, state)

            downloadsCurrentState[id] = state
        }
    }

    internal fun newDownloadSession(): DownloadSession {
        // Starts STOPPED, so it reports nothing until start is called, and it copies the
        // application session's current connection flag and settings.
        return DownloadSession(
            ApplicationSession.instance.isAnalyticsSystemConnected,
            ApplicationSession.instance.config,
            AnalyticsSession.State.STOPPED,
            ApplicationSession.instance.logger
        ).also { downloadSessions.add(it) }
    }

    /**
     * Progress, removal and requirement callbacks add nothing here; only state changes drive
     * reporting.
     */
    override fun onDownloadProgress(download: Download) {
        super.onDownloadProgress(download)
    }

    override fun onDownloadRemoved(download: Download) {
        super.onDownloadRemoved(download)
    }

    override fun onDownloadStateChanged(download: Download) {
        // Assigns the download id to the most recent session that has none yet, unless a session
        // is already bound to this download.
        val alreadyBound = downloadSessions.any { it.id == download.id }

        // At most one session is bound per call. If no unbound session exists, the download gets
        // none and its events reach no session.
        for (session in downloadSessions.reversed()) {
            if (!alreadyBound && session.id == null) {
                session.id = download.id

                break
            }
        }

        updateDownloadStates(download.id, download.state)
    }

    override fun onWaitingForRequirementsChanged() {
        super.onWaitingForRequirementsChanged()
    }
}
