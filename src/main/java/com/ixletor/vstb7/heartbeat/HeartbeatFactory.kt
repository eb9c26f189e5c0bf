package com.ixletor.vstb7.heartbeat

import com.ixletor.vstb7.heartbeat.internal.HeartbeatManagerContext
import com.ixletor.vstb7.heartbeat.internal.HeartbeatManagerImpl
import com.ixletor.vstb7.heartbeat.internal.HeartbeatServiceImpl
import com.ixletor.vstb7.heartbeat.internal.StreamConcurrencyServiceImpl
import com.ixletor.vstb7.heartbeat.internal.defaultHeartbeatHttpClient
import com.ixletor.vstb7.heartbeat.internal.defaultLogger
import com.ixletor.vstb7.heartbeat.internal.live.model.Live360DegreeStreamData
import com.ixletor.vstb7.heartbeat.internal.live.model.LiveStreamData
import com.ixletor.vstb7.heartbeat.model.HeartbeatConfiguration
import com.ixletor.vstb7.heartbeat.model.OverflowMode
import com.ixletor.vstb7.http.HttpClient
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.platform.PlatformAuthorizer
import com.ixletor.vstb7.player.ComposablePlayer

class HeartbeatFactory {

    /**
     * createHeartbeatManager gathers the authorizer, device, content, catalog, headers and logger
     * into one HeartbeatManagerContext, and passes the token, player and live data alongside it.
     * Each live or program time is paired with null, for example liveStartTime to null, so the
     * second half of every pair starts empty. The live 360 start and end are wrapped the same way.
     * A time left as null still produces a pair, (null, null), rather than no entry.
     * createHeartbeatService takes the endpoint URL directly instead of a HeartbeatConfiguration
     * and needs no player, so heartbeats can be sent without a ComposablePlayer. The manager and
     * the service both bind deviceId and contentId when they are created, while the stream
     * concurrency service receives deviceId on every call.
     */
    companion object {

        /**
         * Creates a [StreamConcurrencyService] to allow validation of stream concurrency access to content.
         *
         * @param streamConcurrencyEndPointURL The endpoint to query for stream concurrency.
         * @param platformAuthorizer A platform-specific implementation of the [PlatformAuthorizer] interface providing
         * the necessary parameters to authorize & authenticate with the [Heartbeat] endpoint.
         * @param httpClient An optional [HttpClient]; it is not passed on to the created service.
         * @param logger An optional [Logger] for writing to the console.
         *
         * @see [StreamConcurrencyService]
         * @see [PlatformAuthorizer]
         */
        @JvmStatic
        fun createStreamConcurrencyService(
            streamConcurrencyEndPointURL: String,
            platformAuthorizer: PlatformAuthorizer,
            httpClient: HttpClient = defaultHeartbeatHttpClient,
            logger: Logger = defaultLogger
        ): StreamConcurrencyService = StreamConcurrencyServiceImpl(
            streamConcurrencyEndPointURL,
            platformAuthorizer,
            logger
        )

        /**
         * Creates a [StreamConcurrencyService] to allow validation of stream concurrency access to content.
         *
         * @param streamConcurrencyEndPointURL The endpoint to query for stream concurrency.
         * @param platformAuthorizer A platform-specific implementation of the [PlatformAuthorizer] interface providing
         * the necessary parameters to authorize & authenticate with the [Heartbeat] endpoint.
         * @param logger An optional [Logger] for writing to the console.
         *
         * @see [StreamConcurrencyService]
         * @see [PlatformAuthorizer]
         */
        @JvmStatic
        fun createStreamConcurrencyService(
            streamConcurrencyEndPointURL: String,
            platformAuthorizer: PlatformAuthorizer,
            logger: Logger = defaultLogger
        ): StreamConcurrencyService = StreamConcurrencyServiceImpl(
            streamConcurrencyEndPointURL,
            platformAuthorizer,
            logger
        )

        /**
         * Creates an entity manager responsible for periodically sending heartbeats to the server and acting upon
         * the information in the heartbeat response like signalling to abort or pause playback.
         *
         * @param contentId The ID of the content being played
         * @param heartbeatConfiguration Heartbeat configuration object containing information like the heartbeat
         * interval.
         * @param platformAuthorizer A platform-specific implementation of the [PlatformAuthorizer] interface providing
         * the necessary parameters to authorize & authenticate with the [Heartbeat] endpoint.
         * @param player The player that will perform actions like signalling the player controller to abort / pause
         * playback and is required to generate certain runtime parameters.
         * @param heartbeatToken The heartbeat token provided by the calling application.
         * @param liveStartTime An optional live start time.
         * @param liveEndTime An optional live end time.
         * @param programStartTime An optional program start time.
         * @param programEndTime An optional program end time.
         * @param liveEventType An optional live event type.
         * @param overflowMode An optional overflow mode.
         * @param headers An optional map of headers to send to the server.
         * @param logger An optional logger, used for logging.
         *
         * @see [HeartbeatConfiguration]
         * @see [PlatformAuthorizer]
         * @see [ComposablePlayer]
         * @see [OverflowMode]
         */
        @JvmStatic
        fun createHeartbeatManager(
            contentId: String,
            deviceId: String,
            heartbeatToken: String,
            heartbeatConfiguration: HeartbeatConfiguration,
            platformAuthorizer: PlatformAuthorizer,
            player: ComposablePlayer,
            liveStartTime: String? = null,
            liveEndTime: String? = null,
            programStartTime: String? = null,
            programEndTime: String? = null,
            liveEventType: String? = null,
            overflowMode: OverflowMode? = null,
            headers: Map<String, String>? = null,
            logger: Logger = defaultLogger,
            catalogType: String? = null,
            primaryContentId: String? = null,
            live360StartTime: String? = null,
            live360EndTime: String? = null
        ): HeartbeatManager = HeartbeatManagerImpl(
            HeartbeatManagerContext(
                heartbeatConfiguration = heartbeatConfiguration,
                platformAuthorizer = platformAuthorizer,
                deviceId = deviceId,
                contentId = contentId,
                primaryContentId = primaryContentId,
                catalogType = catalogType,
                headers = headers,
                logger = logger
            ),
            heartbeatToken,
            player,
            LiveStreamData(
                liveStartTime to null,
                liveEndTime to null,
                programStartTime to null,
                programEndTime to null,
                liveEventType,
                overflowMode
            ),
            Live360DegreeStreamData(
                live360StartTime to null,
                live360EndTime to null
            )
        )

        /**
         * Creates a service responsible for sending heartbeats to the server and retrieving information in the
         * heartbeat response for use by the implementing application.
         *
         * @param contentId The ID of the content to be played.
         * @param heartbeatEndPointUrl The endpoint to send heartbeats to.
         * @param headers An optional map of headers to send to the server.
         */
        @JvmStatic
        fun createHeartbeatService(
            contentId: String,
            deviceId: String,
            heartbeatEndPointUrl: String,
            platformAuthorizer: PlatformAuthorizer,
            headers: Map<String, String>? = null,
            logger: Logger = defaultLogger,
            catalogType: String? = null,
            primaryContentId: String? = null
        ): HeartbeatService =
            HeartbeatServiceImpl(
                contentId,
                deviceId,
                heartbeatEndPointUrl,
                platformAuthorizer,
                headers,
                logger,
                catalogType,
                primaryContentId
            )
    }
}
