package com.ixletor.vstb7.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.cast.internal.CastPlayerChannel
import com.ixletor.vstb7.cast.model.CastMessage
import com.ixletor.vstb7.cast.model.MessageName
import com.ixletor.vstb7.cast.model.MessageOrigin
import com.ixletor.vstb7.cast.model.MessageType
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.platform.DisplayResolution
import com.ixletor.vstb7.platform.PlatformClient
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

/**
 * Tag given to defaultCastLogger; filter Cast library log output by it.
 */
const val CAST_TAG = "FL_CAST"

/**
 * Default logger of the Cast library, tagged with [CAST_TAG].
 */
val defaultCastLogger: Logger by lazy {
    // Built on first access rather than at load, so FoundationFactory's platform factory must be
    // ready by the first log call. Every message is prefixed with call-site info.
    FoundationFactory.defaultPlatformFactory().loggerWith {
        tag(CAST_TAG)
        prefixCallSiteInfo(true)
        maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
    }
}

/**
 * The class coordinating Google Cast within the SDK.
 *
 * It is responsible for notifying your implementation of the events in the Google Cast session
 * lifecycle (such as when a Cast session starts, ends, resumes, or fails), as well as of the
 * errors of the custom messaging defined within the SDK (such as registering the device and
 * authorising content playback).
 *
 * It provides access to the {@link CastPlayer} instance.
 */
public class CastManager public constructor(
    private val appContext: Context,
    private val logger: Logger = defaultCastLogger,
) {

    /**
     * This stays null until the asynchronous lookup in `init` succeeds, and never gets set if it
     * fails.
     */
    public var castContext: CastContext? = null

    private var sessionManager: SessionManager? = null

    /**
     * This property provides you with access to the {@link CastPlayer} instance from the SDK.
     */
    public var castPlayer: CastPlayer? = null

    private var currentCastSession: CastSession? = null

    private val messageChannel = CastPlayerChannel()

    private var managerStateListener: WeakReference<CastManagerStateListener>? = null

    private lateinit var initializationError: Error

    private val coroutineScope = CoroutineScope(Dispatchers.Main + Job())

    private val castExecutor = Executors.newSingleThreadExecutor()

    /**
     * This is computed on first read and then kept. Reading it before the asynchronous lookup has
     * set `castContext` throws a `NullPointerException`.
     */
    public val castOptions: CastOptions by lazy {
        castContext!!.castOptions
    }

    /**
     * Both initialization failure paths use this same code and text, with the cause attached.
     */
    private fun castError(exception: Exception) = Error(
        4194824,
        "CastManager initialization failed",
        exception
    )

    /**
     * Every state other than `NO_DEVICES_AVAILABLE` (not connected, connecting, connected)
     * notifies the listener, so it can fire several times in a row.
     */
    private val castStateListener = CastStateListener { state ->
        if (state != CastState.NO_DEVICES_AVAILABLE) {
            managerStateListener?.get()?.onCastDeviceAvailable()
        }
    }

    private val sessionManagerListener = object : SessionManagerListener<CastSession> {
        override fun onSessionEnded(session: CastSession, errorCode: Int) {
            logger.debug { "Cast session ended with error: $errorCode" }

            // Player and session are dropped only when the session is actually disconnecting.
            // Otherwise the same `CastPlayer` is kept so a later resume can reuse it.
            if (session.isDisconnecting) {
                currentCastSession = null
                castPlayer?.dispose()
                castPlayer = null
            }

            // The message callbacks are removed on every end, whether or not the player was kept.
            session.removeMessageReceivedCallbacks(CastPlayerChannel.DEFAULT_NAMESPACE)
            managerStateListener?.get()?.onSessionEnded(
                Error.create(errorCode, "Cast session ended with error")
            )
        }

        override fun onSessionEnding(session: CastSession) {
            logger.debug { "Cast session is ending" }
        }

        override fun onSessionResumeFailed(session: CastSession, errorCode: Int) {
            logger.debug { "Cast session failed to resume (error: $errorCode)" }
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            logger.debug { "Cast session has been successfully resumed" }
            maybeCreatePlayerAndRelatedPlaybackContext(session, true, wasSuspended)
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            logger.debug { "Cast session is attempting to resume (session ID: $sessionId)" }
        }

        override fun onSessionStartFailed(session: CastSession, errorCode: Int) {
            logger.debug { "Cast session failed to start (error: $errorCode)" }
            managerStateListener?.get()
                ?.onSessionStartError(Error.create(errorCode, "Cast session failed to start"))
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            logger.debug { "Cast session has been successfully started (session ID: $sessionId)" }
            maybeCreatePlayerAndRelatedPlaybackContext(session, false, false)
        }

        override fun onSessionStarting(session: CastSession) {
            logger.debug { "Cast session is attempting to start" }
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
            logger.debug { "Cast session has been suspended (reason: $reason)" }
            managerStateListener?.get()?.onSessionSuspended()
        }
    }

    init {
        // The shared `CastContext` is requested from the main thread. `Dispatchers.Main.immediate`
        // runs this without a re-dispatch when construction already happens there.
        this.coroutineScope.launch(Dispatchers.Main.immediate) {
            try {
                CastContext.getSharedInstance(
                    appContext, castExecutor
                ).addOnSuccessListener { context ->
                    requireNotNull(context)
                    logger.trace { "CastManager initialization succeeded" }
                    castContext = context
                    castContext?.addCastStateListener(castStateListener)
                    sessionManager = castContext?.sessionManager
                    sessionManager?.addSessionManagerListener(
                        sessionManagerListener, CastSession::class.java
                    )
                }.addOnFailureListener { exception ->
                    logger.trace { "CastManager initialization failed because of $exception" }
                    initializationError = castError(exception)
                    managerStateListener?.get()?.onCastManagerInitializationFailure(initializationError)
                }
            } catch (exception: Exception) {
                // This catches exceptions thrown synchronously by `getSharedInstance`. Failures of
                // the returned task are handled by the failure listener instead.
                initializationError = castError(exception)
                managerStateListener?.get()?.onCastManagerInitializationFailure(initializationError)
            }
        }
    }

    private fun maybeCreatePlayerAndRelatedPlaybackContext(
        session: CastSession,
        isSessionResumed: Boolean,
        wasSessionSuspended: Boolean,
    ) {
        // The start or resume notification only fires when the session reports a device. Player
        // creation below does not depend on it.
        session.castDevice?.let { castDevice ->
            if (isSessionResumed) {
                managerStateListener?.get()?.onSessionResumed(castDevice.deviceId)
            } else {
                managerStateListener?.get()?.onSessionStarted(castDevice.deviceId)
            }
        }

        if (session.isConnected) {
            // The connected session is kept. A start or resume with a different session replaces
            // it, and `castPlayer` is rebuilt for the new session.
            if (currentCastSession != session) {
                castPlayer?.dispose()
                castPlayer = null
                currentCastSession = session
            }

            if (castPlayer == null) {
                castPlayer = CastPlayer(currentCastSession!!, defaultCastLogger)
            }

            // A session returning from suspension was never passed through `onSessionEnded`, so
            // its earlier callback registration is still in place and is not set again.
            if (!wasSessionSuspended) {
                session.setMessageReceivedCallbacks(
                    CastPlayerChannel.DEFAULT_NAMESPACE,
                    messageChannel
                )
            }
        }
    }

    /**
     * This method allows you to register a {@link CastManagerStateListener} to receive and respond
     * to CastManager specific events (such as when the current Cast session has been started, or
     * there was a problem registering the device, authorising playback, etc).
     */
    public fun registerCastManagerStateListener(managerStateListener: CastManagerStateListener) {
        // Only a weak reference is held. The caller must keep its own strong reference or events
        // stop arriving once the listener is collected.
        this.managerStateListener = WeakReference(managerStateListener)

        // Success is reported whenever no failure has been recorded yet. That includes the time
        // before the asynchronous `getSharedInstance` lookup has finished, so a listener
        // registered very early is told success first and the failure if the lookup fails later.
        if (::initializationError.isInitialized) {
            logger.error { "CastManager initialization failed: $initializationError" }
            this.managerStateListener?.get()?.onCastManagerInitializationFailure(initializationError)
        } else {
            logger.trace { "CastManager initialization successful" }
            this.managerStateListener?.get()?.onCastManagerInitializationSuccess()
        }
    }

    /**
     * This method sends the given message to the Cast Receiver App through the current Cast
     * session.
     */
    public fun sendMessage(message: CastMessage) {
        sendMessageInner(message)
    }

    /**
     * A helper method for sending the message to the Cast Receiver App through the SDK, so it can be
     * received and actioned.
     */
    private fun sendMessageInner(
        message: CastMessage,
        messageNamespace: String = CastPlayerChannel.DEFAULT_NAMESPACE,
        messageName: MessageName = MessageName.CUSTOM,
    ) {
        // The adapter serialises the outgoing message and also parses ad replies in the callback
        // below.
        val adapter = Moshi.Builder()
            .build()
            .adapter(CastMessage::class.java)

        val castMessageAsJson = adapter.toJson(message)

        // Without a current session the message is serialised but never sent, and no listener is
        // told.
        currentCastSession?.let { castSession ->
            messageChannel.sendMessage(
                coroutineScope,
                castSession,
                castMessageAsJson,
                messageName,
                messageNamespace
            ) { receivedMessageName, result ->
                when (result) {
                    is Result.Failure -> {
                        // For these three names the failure value is expected to be an `Error`.
                        // Any other failure is passed to the player unchanged.
                        when (receivedMessageName) {
                            MessageName.DEVICE_REGISTRATION -> {
                                managerStateListener?.get()
                                    ?.onDeviceRegistrationError(result.value)
                            }

                            MessageName.PLAYBACK_AUTHORISATION -> {
                                managerStateListener?.get()
                                    ?.onPlaybackAuthorisationError(result.value)
                            }

                            MessageName.CUSTOM -> {
                                managerStateListener?.get()?.onCustomError(result.value)
                            }

                            else -> {
                                // Pass the message on to the CastPlayer to (potentially) handle
                                castPlayer?.handleReceiverMessagesForPlayback(
                                    receivedMessageName,
                                    result.value
                                )
                            }
                        }
                    }

                    is Result.Success -> {
                        when (receivedMessageName) {
                            MessageName.DEVICE_REGISTRATION -> {
                                managerStateListener?.get()?.onDeviceRegistered()
                            }

                            MessageName.PLAYBACK_AUTHORISATION -> {
                                managerStateListener?.get()?.onPlaybackAuthorised()
                            }

                            // The known ad messages are passed on to the CastPlayer
                            MessageName.AD_CUE_POINTS, MessageName.AD_BREAKS,
                            MessageName.AD_BREAK_START, MessageName.AD_START,
                            MessageName.AD_PROGRESS_UPDATE, MessageName.AD_END,
                            MessageName.AD_BREAK_END, MessageName.AD_ERROR -> {
                                // The reply is parsed back into a `CastMessage` and only its inner
                                // `message` reaches the player. That inner value is null if
                                // parsing yields null.
                                val castMessage = adapter.fromJson(result.value)
                                // Pass the message on to the CastPlayer to (potentially) handle
                                castPlayer?.handleReceiverMessagesForPlayback(
                                    receivedMessageName, castMessage?.message
                                )
                            }

                            else -> {
                                // Ignore other messages and don't propagate them to the
                                // CastPlayer
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This method allows you to unregister any {@link CastManagerStateListener} you may have
     * previously registered.
     */
    public fun unregisterCastManagerStateListener() {
        // Events raised after this are dropped until a listener is registered again.
        managerStateListener = null
    }

    /**
     * This method should be called when this instance of the CastManager is no longer required.
     */
    public fun dispose() {
        // The session manager listener is removed before the session is ended, so ending it here
        // does not raise `onSessionEnded` callbacks to the state listener. Passing `true` also
        // stops the receiver app.
        coroutineScope.launch(Dispatchers.Main.immediate) {
            castContext?.removeCastStateListener(castStateListener)
            sessionManager?.removeSessionManagerListener(
                sessionManagerListener, CastSession::class.java
            )

            unregisterCastManagerStateListener()

            sessionManager?.endCurrentSession(true)
            castPlayer?.dispose()
            castExecutor.shutdown()
        }
    }

    /**
     * This method should be called when your application has finished onboarding the user and when
     * you're ready to send the relevant user data to the Custom Receiver App.
     */
    public fun registerUserData(
        platformClient: PlatformClient,
        castDeviceID: String,
        authToken: String,
    ) {
        // This describes the Cast device itself. Its id is the given `castDeviceID` and its type
        // is "chromecast", and only `type` and `id` are put into the message. The device getters
        // read `currentCastSession` at call time, so they return null when there is no session.
        val proxyPlatformClient = object : PlatformClient {
            override val id: String
                get() = castDeviceID
            override val deviceWidevineDRMSecurityLevel: String? = null
            override val supportedVideoCodecs: String? = null
            override val supportedAudioCodecs: String? = null
            override val deviceDisplayResolution: DisplayResolution? = null
            override val deviceOs: String? = null
            override val deviceOsVersion: String?
                get() = currentCastSession?.castDevice?.deviceVersion
            override val deviceManufacturer: String? = null
            override val deviceModelName: String?
                get() = currentCastSession?.castDevice?.modelName
            // The Cast framework's CastDevice reports no model number.
            override val deviceModelNumber: String? = null
            override val deviceYear: String? = null
            override val type: String
                get() = "chromecast"
        }

        sendMessageInner(
            CastMessage(
                MessageName.USER_CONTEXT,
                MessageType.INFO,
                MessageOrigin.SENDER,
                UserContext(
                    userAuthToken = authToken,
                    platformClient = with(platformClient) {
                        // Only the type and id of the app's own client are sent, under the names
                        // `name` and `id`.
                        PlatformClientData(
                            name = this.type,
                            id = this.id
                        )
                    },
                    platformProxyClient = with(proxyPlatformClient) {
                        PlatformClientData(
                            name = this.type,
                            id = this.id
                        )
                    }
                )
            ),
            messageName = MessageName.USER_CONTEXT
        )
    }

    /**
     * The [PlatformClientData] class defines a model for the data to be sent to the Custom
     * Receiver App as part of the [UserContext] through the `Moshi` framework.
     */
    @JsonClass(generateAdapter = true)
    public data class PlatformClientData(
        val name: String,
        val id: String,
    )

    /**
     * The [UserContext] class defines a model for the data to be sent to the Custom Receiver
     * App through the `Moshi` framework.
     */
    @JsonClass(generateAdapter = true)
    public data class UserContext(
        val userAuthToken: String,
        val platformClient: PlatformClientData,
        val platformProxyClient: PlatformClientData,
    )
}
