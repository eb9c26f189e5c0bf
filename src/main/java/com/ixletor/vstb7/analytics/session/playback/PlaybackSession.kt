/*
 * Reports one playback's lifecycle to the shared reporter obtained from
 * ApplicationSession.getInstance(). start stores the request, publishes its merged fields as
 * playback metadata, then sends a playback request event. Every other call acts only while the
 * analytics system is connected and the state matches (STARTED, or INTERRUPTED for interruptEnd),
 * so calls made before start or after stop are dropped. interruptStart and interruptEnd switch the
 * state between STARTED and INTERRUPTED and report the given custom event. stop reports a playback
 * error built from the stored request when an error is given, then marks the session STOPPED.
 */
package com.ixletor.vstb7.analytics.session.playback

import com.ixletor.vstb7.analytics.model.AnalyticsReporter
import com.ixletor.vstb7.analytics.model.CustomEvent
import com.ixletor.vstb7.analytics.model.MediaRequest
import com.ixletor.vstb7.analytics.model.PlaybackError
import com.ixletor.vstb7.analytics.model.PlaybackEvent
import com.ixletor.vstb7.analytics.model.PlaybackRequest
import com.ixletor.vstb7.analytics.model.ReportingSessionType
import com.ixletor.vstb7.analytics.provider.pritenix.internal.PritenixAnalyticsReporter
import com.ixletor.vstb7.analytics.session.AnalyticsInterruptibleSession
import com.ixletor.vstb7.analytics.session.AnalyticsSession
import com.ixletor.vstb7.analytics.session.AnalyticsSessionMetadataPublisher
import com.ixletor.vstb7.analytics.session.app.ApplicationSession
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.Player

/**
 * [PlaybackSession] to report Media Session related events to analytics system.
 */
class PlaybackSession internal constructor(
        override var isAnalyticsSystemConnected: Boolean,
        override var config: AnalyticsReporter.Configuration,
        override var state: AnalyticsSession.State,
        override var logger: Logger
) : AnalyticsInterruptibleSession<PlaybackRequest, Error, CustomEvent>, PlayerResolver, AnalyticsSessionMetadataPublisher {

    /**
     * Set only by start; stop checks isInitialized before reading it, because a session that was
     * never started has no request.
     */
    private lateinit var mediaRequest: MediaRequest

    override fun interruptEnd(value: CustomEvent) {
        // Resumes only from INTERRUPTED, so a second interruptEnd, or one without a prior
        // interruptStart, reports nothing.
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.INTERRUPTED) {
            this.state = AnalyticsSession.State.STARTED

            reportCustomEvent(value)
        }
    }

    override fun interruptStart(value: CustomEvent) {
        // Interrupting is allowed only from STARTED, so repeated interruptStart calls report the
        // event just once.
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            this.state = AnalyticsSession.State.INTERRUPTED

            reportCustomEvent(value)
        }
    }

    /**
     * Not gated on state, so calling it while STARTED or after STOPPED restarts the session and
     * replaces the stored request.
     */
    override fun start(value: PlaybackRequest) {
        if (this.isAnalyticsSystemConnected) {
            // State must be STARTED before addMetadata below runs, because addMetadata reports
            // nothing in any other state.
            this.state = AnalyticsSession.State.STARTED

            mediaRequest = value

            val metadata = mutableMapOf<String, Any>()
            val parameters = mutableMapOf<String, String>()

            // The string map merges source, then content, then container, so on a key clash the
            // later map wins; a key present in both content and container keeps the container's
            // value, converted with toString.
            value.playbackSource?.data?.forEach { (key, value) ->
                parameters[key] = value.toString()
            }
            value.content.data.forEach { (key, value) ->
                parameters[key] = value.toString()
            }
            value.container?.data?.forEach { (key, value) ->
                parameters[key] = value.toString()
            }

            // Update here for metadata update
            addMetadata(parameters)

            // The event map keeps the original values but merges content first, then source, then
            // container. A key shared by content and source therefore ends with the source value
            // here but with the content value in the string map above.
            metadata.putAll(value.content.data)
            value.playbackSource?.let {
                metadata.putAll(it.data)
            }
            value.container?.let {
                metadata.putAll(it.data)
            }

            ApplicationSession.getInstance().analyticsReporter.reportEvent(PlaybackEvent.PLAYBACK_REQUEST.event, metadata)
        }
    }

    private fun reportCustomEvent(it: CustomEvent) {
        ApplicationSession.getInstance().analyticsReporter.reportEvent(it.event, it.attributes)
    }

    /**
     * Add metadata to the corresponding session.
     *
     * @param metadata metadata associated with the analytics session.
     */
    override fun addMetadata(metadata: Map<String, String>) {
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            ApplicationSession.getInstance().analyticsReporter.reportMetadata(ReportingSessionType.PLAYBACK, metadata)
        }
    }

    /**
     * To report player instance, helpful for the player by player analytics.
     *
     * @param player player instance for the underlying player.
     */
    override fun attachPlayer(player: Player) {
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            // Only the PRITENIX provider takes the player; other providers ignore it.
            when (this.config.provider) {
                AnalyticsReporter.Provider.PRITENIX -> {
                    (PritenixAnalyticsReporter::attachPlayer)(player)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Stop the corresponding session.
     *
     * @param error error associated if the session was stopped due to error.
     */
    override fun stop(error: Error?) {
        // Without a prior start, mediaRequest is uninitialized and the whole call is skipped,
        // including the state change.
        if (this.isAnalyticsSystemConnected && ::mediaRequest.isInitialized && this.state == AnalyticsSession.State.STARTED) {
            error?.let { internalError ->
                val content = mediaRequest.content
                val playbackSource = mediaRequest.playbackSource
                val container = mediaRequest.container
                val errorCode = internalError.errorCode.toString()
                val errorMessage = internalError.errorMessage
                val errorDescription = internalError.contextDescription
                // The error event carries the stored request's content, source and container
                // alongside the error's code, message, context description and inner error.
                val playbackError = PlaybackError(
                        content, playbackSource, container, errorCode, errorMessage, errorDescription, internalError.internalError)
                ApplicationSession.getInstance().analyticsReporter.reportEvent(PlaybackEvent.PLAYBACK_ERROR.event, playbackError.data)
            }

            // Set whether or not an error was given, so later interrupt, metadata and stop calls
            // report nothing until start is called again.
            this.state = AnalyticsSession.State.STOPPED
        }
    }

    /**
     * Update Metadata to the corresponding session.
     *
     * @param metadata metadata associated with the analytics session.
     */
    override fun updateMetadata(metadata: Map<String, String>) {
        if (this.isAnalyticsSystemConnected && this.state == AnalyticsSession.State.STARTED) {
            ApplicationSession.getInstance().analyticsReporter.updateMetadata(ReportingSessionType.PLAYBACK, metadata)
        }
    }
}
