/*
 * Tracks analytics for one download. start records the request, merges its content, playback
 * source and container data into one reporting map, and reports a request event. stop, when given
 * an error, reports an error event built from that same request, then marks the session stopped.
 * Both calls do nothing while the analytics system is disconnected, and stop acts only after a
 * connected start.
 */
package com.ixletor.vstb7.analytics.session.download

import com.ixletor.vstb7.analytics.model.AnalyticsReporter
import com.ixletor.vstb7.analytics.model.DownloadError
import com.ixletor.vstb7.analytics.model.DownloadEvent
import com.ixletor.vstb7.analytics.model.DownloadRequest
import com.ixletor.vstb7.analytics.model.MediaRequest
import com.ixletor.vstb7.analytics.session.AnalyticsSession
import com.ixletor.vstb7.analytics.session.app.ApplicationSession
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger

class DownloadSession internal constructor(
    override var isAnalyticsSystemConnected: Boolean,
    override var config: AnalyticsReporter.Configuration,
    override var state: AnalyticsSession.State,
    override var logger: Logger
) : AnalyticsSession<DownloadRequest, Error> {

    /**
     * Kept from start so that stop can build the error report from the same content, playback
     * source and container.
     */
    private var mediaRequest: MediaRequest? = null

    /**
     * Set by the download sessions manager when it binds this session to a download; until then no
     * download state events reach this session.
     */
    internal var id: String? = null
    /**
     * Filled by start and sent with every later event the manager reports for this session.
     */
    internal val downloadReportingData: MutableMap<String, Any> = mutableMapOf()

    override fun start(value: DownloadRequest) {
        if (isAnalyticsSystemConnected) {
            state = AnalyticsSession.State.STARTED

            mediaRequest = value

            // putAll merges in order, so for a shared key the container value beats the playback
            // source value, which beats the content value.
            with(value) {
                downloadReportingData.putAll(this.content.data)

                if (this.playbackSource != null) {
                    downloadReportingData.putAll(this.playbackSource!!.data)
                }

                if (this.container != null) {
                    downloadReportingData.putAll(this.container!!.data)
                }
            }

            ApplicationSession
                .instance
                .analyticsReporter
                .reportEvent(DownloadEvent.DOWNLOAD_REQUEST.event, downloadReportingData)
        }
    }

    override fun stop(error: Error?) {
        if (isAnalyticsSystemConnected) {
            mediaRequest?.let {
                // Only a started session reports or changes state here, so a repeated stop does
                // nothing.
                if (state == AnalyticsSession.State.STARTED) {
                    error?.let { error ->
                        val content = it.content
                        val playbackSource = it.playbackSource
                        val container = it.container
                        val errorCode = error.errorCode.toString()
                        val errorMessage = error.errorMessage
                        val errorContextData = error.contextDescription
                        val errorInternal = error.internalError

                        val downloadError = DownloadError(
                            content,
                            playbackSource,
                            container,
                            errorCode,
                            errorMessage,
                            errorContextData,
                            errorInternal
                        )

                        ApplicationSession
                            .instance
                            .analyticsReporter
                            .reportEvent(DownloadEvent.DOWNLOAD_ERROR.event, downloadError.data)
                    }

                    // Reached with or without an error; a null error stops the session without
                    // reporting.
                    state = AnalyticsSession.State.STOPPED
                }
            }
        }
    }
}
