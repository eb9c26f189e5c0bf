/*
 * Keeps one process-wide application analytics session that connects to a reporting provider and
 * turns app start and stop, errors, custom events, metadata and foreground/background changes into
 * reporter calls. createInstance builds the single instance, whose init block starts asynchronous
 * provider initialization. isAnalyticsSystemConnected becomes true and lifecycle callbacks are
 * registered only after that succeeds, and after the custom events config fetch returns when an
 * endpoint is given. Every reporting method checks the connection flag, and most also require
 * state STARTED, which start sets and stop clears, so calls made before activation or outside
 * start/stop are dropped rather than queued.
 */
package com.ixletor.vstb7.analytics.session.app

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.analytics.config.CustomEventHandler
import com.ixletor.vstb7.analytics.model.AnalyticsReporter
import com.ixletor.vstb7.analytics.model.ApplicationError
import com.ixletor.vstb7.analytics.model.ApplicationEvent
import com.ixletor.vstb7.analytics.model.ApplicationMetrics
import com.ixletor.vstb7.analytics.model.CommonReportingData
import com.ixletor.vstb7.analytics.model.CustomEvent
import com.ixletor.vstb7.analytics.model.QP_ANALYTICS_EVENTS
import com.ixletor.vstb7.analytics.model.ReportingSessionType
import com.ixletor.vstb7.analytics.provider.pritenix.internal.PritenixAnalyticsReporter
import com.ixletor.vstb7.analytics.session.AnalyticsConnectionStateListener
import com.ixletor.vstb7.analytics.session.AnalyticsSession
import com.ixletor.vstb7.analytics.session.AnalyticsSessionErrorEventPublisher
import com.ixletor.vstb7.analytics.session.error.AnalyticsSessionErrorCodes
import com.ixletor.vstb7.analytics.session.AnalyticsSessionEventPublisher
import com.ixletor.vstb7.analytics.session.AnalyticsSessionMetadataPublisher
import com.ixletor.vstb7.analytics.session.download.DownloadSession
import com.ixletor.vstb7.analytics.session.download.internal.DownloadSessionsManager
import com.ixletor.vstb7.analytics.session.playback.PlaybackSession
import com.ixletor.vstb7.analytics.session.user.UserSession
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.util.AppLifecycleEventCallback
import com.ixletor.vstb7.util.AppProcessLifecycleObserver

/**
 * The constructor is private, so instances come only from createInstance, and the interface
 * properties are mutable vars held here.
 */
class ApplicationSession private constructor(
    override var isAnalyticsSystemConnected: Boolean,
    override var config: AnalyticsReporter.Configuration,
    override var state: AnalyticsSession.State,
    private val sessionActivationStateListener: AnalyticsConnectionStateListener,
    private val reportingData: CommonReportingData,
    override var logger: Logger,
    private val customEventsConfigEndpoint: String? = null
) : AnalyticsSession<ApplicationMetrics, Error>,
    AnalyticsSessionMetadataPublisher,
    AnalyticsSessionEventPublisher,
    AnalyticsSessionErrorEventPublisher<Error, Unit> {

    /**
     * Assigned in handleAnalyticsActivation during init; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var analyticsReporter: AnalyticsReporter

    /**
     * Holds the callback registered with AppProcessLifecycleObserver; stays null until activation
     * registers it.
     */
    private var appLifecycleEventCallback: AppLifecycleEventCallback? = null

    companion object {
        private const val ANALYTICS_SESSION_TAG = "QP-ANALYTICS"

        /**
         * Lazy, so the platform logger is built only on first use, such as when createInstance
         * gets no logger or gets null.
         */
        private val defaultAnalyticsSessionLogger: Logger by lazy {
            FoundationFactory.defaultPlatformFactory().loggerWith {
                tag(ANALYTICS_SESSION_TAG)
                prefixCallSiteInfo(true)
                maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
            }
        }

        internal lateinit var instance: ApplicationSession

        /**
         * createInstance must run first, otherwise reading the lateinit instance throws.
         */
        fun getInstance() = instance

        fun createInstance(
            config: AnalyticsReporter.Configuration,
            activationStateListener: AnalyticsConnectionStateListener,
            reportingData: CommonReportingData,
            logger: Logger? = defaultAnalyticsSessionLogger,
            customEventsConfigEndpoint: String? = null
        ): ApplicationSession {
            // Only the first call constructs; later calls return the existing instance and ignore
            // all their arguments.
            if (!::instance.isInitialized) {
                // An explicit null logger still falls back to the default logger; the session
                // starts STOPPED and disconnected.
                instance = ApplicationSession(
                    config = config,
                    sessionActivationStateListener = activationStateListener,
                    reportingData = reportingData,
                    isAnalyticsSystemConnected = false,
                    state = AnalyticsSession.State.STOPPED,
                    logger = logger ?: defaultAnalyticsSessionLogger,
                    customEventsConfigEndpoint = customEventsConfigEndpoint
                )
            }
            return instance
        }
    }

    init {
        // Runs during construction after the constructor properties are set, so config and
        // reportingData are already available; the outcome arrives later through the listener.
        handleAnalyticsActivation()
    }

    override fun addErrorEvent(
        error: Error,
        value: Unit?
    ) {
        // When disconnected or not STARTED, the error is dropped without being reported.
        if (isAnalyticsSystemConnected && state == AnalyticsSession.State.STARTED) {
            // The numeric error code is stringified, and the resulting ApplicationError's data
            // becomes the APP_ERROR payload.
            ApplicationError(
                error.errorCode.toString(),
                error.errorMessage,
                error.contextDescription,
                error.internalError
            ).apply {
                logger.debug {
                    "${ApplicationEvent.APP_ERROR.event} - error code: ${this.code} error message: ${this.message}"
                }
                analyticsReporter.reportEvent(eventName = ApplicationEvent.APP_ERROR.event, eventData = this.data)
            }
        }
    }

    override fun start(value: ApplicationMetrics) {
        // Unlike the other reporting methods, this does not check state, so two calls send
        // APP_START twice; before activation it does nothing and state stays unchanged.
        if (isAnalyticsSystemConnected) {
            state = AnalyticsSession.State.STARTED
            val event = ApplicationEvent.APP_START.event
            logger.debug { "Event: $event" }
            analyticsReporter.reportEvent(eventName = event, eventData = value.data)
        }
    }

    /**
     * The flag is set before onSuccess, so a start call made from the listener already sees the
     * session as connected; common data reaches the reporter before success is signalled.
     */
    private fun completeSessionActivation() {
        isAnalyticsSystemConnected = true
        analyticsReporter.updateCommonReportingData(reportingData)
        sessionActivationStateListener.onSuccess()
    }

    private fun handleAnalyticsActivation() {
        // analyticsReporter is assigned only here, and only for PRITENIX. The call below reads it.
        when (config.provider) {
            AnalyticsReporter.Provider.PRITENIX -> {
                analyticsReporter = PritenixAnalyticsReporter
            }

            else -> {}
        }

        // On error the listener gets onFailure and the flag stays false, leaving every reporting
        // method a no-op.
        analyticsReporter.initializeAsync(config) { _, error ->
            error?.apply {
                logger.debug { this.errorMessage }
                sessionActivationStateListener.onFailure(this)
            }
                ?: run {
                    // With a custom events config endpoint, activation completes once that config has been fetched
                    customEventsConfigEndpoint?.let { endpoint ->
                        CustomEventHandler.fetchCustomEventsConfig(url = endpoint) { _, _ ->
                            completeSessionActivation()
                            // The fetch callback ignores both of its results, so activation
                            // completes whether or not the fetch succeeded; lifecycle callbacks
                            // are registered only when the pair is not blacklisted.
                            if (!CustomEventHandler.isAppStateChangeEventsPairBlackListed()) {
                                handleApplicationStateChange()
                            }
                        }
                    } ?: run {
                        // Without an endpoint, activation completes right after initialization and
                        // lifecycle callbacks are always registered.
                        completeSessionActivation()
                        handleApplicationStateChange()
                    }
                }
        }
    }

    private fun handleApplicationStateChange() {
        val callback =
            object : AppLifecycleEventCallback {
                // Only the connection is checked, not state, so background and foreground events
                // are reported even while the session is STOPPED.
                override fun onAppBackground() {
                    logger.info { "OnAppBackground" }
                    if (isAnalyticsSystemConnected) {
                        val event = ApplicationEvent.APP_BACKGROUND.event
                        logger.debug { "Event: $event" }
                        analyticsReporter.reportEvent(eventName = event)
                    }
                }

                override fun onAppForeground() {
                    logger.info { "OnAppForeground" }
                    if (isAnalyticsSystemConnected) {
                        val event = ApplicationEvent.APP_FOREGROUND.event
                        logger.debug { "Event: $event" }
                        analyticsReporter.reportEvent(eventName = event)
                    }
                }
            }
        appLifecycleEventCallback = callback
        // The field keeps a reference to the callback passed to the observer.
        AppProcessLifecycleObserver.registerAppLifecycleEventCallback(callback)
    }

    override fun addEvent(event: CustomEvent): Error? {
        // Computed before the connection and state check, so a reserved name is returned as an
        // Error even when nothing is reported.
        val customEventException =
            if (event.event in QP_ANALYTICS_EVENTS) {
                Error.create(
                    errorCode = AnalyticsSessionErrorCodes.EVENT_NAME_ALREADY_RESERVED,
                    errorMessage = "The $event event is already reserved by the Quickplay Analytics Library."
                )
            } else {
                null
            }
        if (isAnalyticsSystemConnected && state == AnalyticsSession.State.STARTED) {
            // Example: if event.event is in QP_ANALYTICS_EVENTS, the reporter gets APP_ERROR with
            // EVENT_NAME_ALREADY_RESERVED and the caller gets that Error; otherwise the reporter
            // gets the event name with its attributes and the method returns null.
            customEventException?.let {
                ApplicationError(
                    it.errorCode.toString(),
                    it.errorMessage,
                    it.contextDescription,
                    it.internalError
                ).apply {
                    logger.debug {
                        "${ApplicationEvent.APP_ERROR.event} - error code: ${this.code} error message: ${this.message}"
                    }
                    analyticsReporter.reportEvent(
                        eventName = ApplicationEvent.APP_ERROR.event,
                        eventData = this.data
                    )
                }
            }
                ?: run {
                    logger.debug { "Event: $event" }
                    logger.debug { "Event Data: ${event.attributes}" }
                    analyticsReporter.reportEvent(eventName = event.event, eventData = event.attributes)
                }
        }
        return customEventException
    }

    override fun addMetadata(metadata: Map<String, String>) {
        if (isAnalyticsSystemConnected && state == AnalyticsSession.State.STARTED) {
            // Metadata is scoped to the APPLICATION reporting session type.
            analyticsReporter.reportMetadata(ReportingSessionType.APPLICATION, metadata)
        }
    }

    /**
     * Delegates entirely to DownloadSessionsManager; this session's flag, config and logger are
     * not passed.
     */
    fun createDownloadSession(): DownloadSession = DownloadSessionsManager.newDownloadSession()

    /**
     * The Boolean is passed by value, so the new session receives the flag as it is now; later
     * changes to this session's flag are not carried over by this call.
     */
    fun createPlaybackSession(): PlaybackSession =
        PlaybackSession(
            isAnalyticsSystemConnected,
            config,
            state = AnalyticsSession.State.STOPPED,
            logger = logger
        )

    /**
     * Same snapshot of the connection flag as for playback sessions, with state STOPPED and this
     * session's logger.
     */
    fun createUserSession(): UserSession =
        UserSession(
            isAnalyticsSystemConnected,
            config,
            state = AnalyticsSession.State.STOPPED,
            logger = logger
        )

    override fun stop(error: Error?) {
        if (isAnalyticsSystemConnected && state == AnalyticsSession.State.STARTED) {
            // An optional error is reported as APP_ERROR before APP_END, so the error precedes the
            // end event in the stream.
            error?.apply {
                ApplicationError(
                    this.errorCode.toString(),
                    this.errorMessage,
                    this.contextDescription,
                    this.internalError
                ).apply {
                    logger.debug {
                        "${ApplicationEvent.APP_ERROR.event} - error code: ${this.code} error message: ${this.message}"
                    }
                    analyticsReporter.reportEvent(
                        eventName = ApplicationEvent.APP_ERROR.event,
                        eventData = this.data
                    )
                }
            }
            val event = ApplicationEvent.APP_END.event
            logger.debug { "Event: $event" }
            analyticsReporter.reportEvent(eventName = event)
            // After this, every method except start is a no-op until start runs again; reset on
            // the reporter follows the state change.
            state = AnalyticsSession.State.STOPPED
            analyticsReporter.reset()
        }
    }

    override fun updateMetadata(metadata: Map<String, String>) {
        if (isAnalyticsSystemConnected && state == AnalyticsSession.State.STARTED) {
            // Same gate as addMetadata, but calls the reporter's updateMetadata rather than
            // reportMetadata.
            analyticsReporter.updateMetadata(ReportingSessionType.APPLICATION, metadata)
        }
    }
}
