/*
 * Bridges the app's playback requests to a Google Cast session and reports outcomes as CastState
 * values written to the observable state property. The init block and the session callbacks follow
 * the current CastSession and its RemoteMediaClient, whose queue updates become metadata updates,
 * while account and location flows call resetSession to release the player and end the session.
 * onSourceChanged runs the couch-rights check in prepare, then either refreshes the Adobe purchase
 * state in playAsTveUser or goes straight to play, which builds the CastAsset and metadata and
 * loads them on the cast player. castContext is created lazily by initCastContext, reached through
 * isCastAvailableFlag when a route button is attached. Every log call here runs only when both
 * ErrorReporter debug checks return false.
 */
package app.analytics2

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.mediarouter.app.MediaRouteButton
import app.account.AccountService2
import app.ads.AdsComponent
import app.auth.model.SignInState
import app.auth.model.UserType2 as UserType
import rgh.media.metadata.describe
import rgh.media.metadata.toCastMetadata
import rgh.media.metadata.toCastAsset as toCastPlatformAsset
import app.config.ConfigServiceContract
import app.convert.toErrorInfo
import app.dispatch.AppDispatchers
import player.location.GeoLocationProcedure
import app.image.isImageAvailable
import app.language.ShellScreen
import app.locale.TrackType
import coil.imageLoader
import app.location.LocationResult
import app.location.LocationService
import rgh.context.ErrorReporter
import app.media.CastEvent as CastState
import app.media.MediaMetadata as MediaMetadata2
import app.player.auth.QuickPlayAuthProvider
import app.playback.state.MediaSource
import playservices.PlayServicesChecker
import app.purchase.AdobeAuthResult
import app.purchase.PurchaseStore
import app.service2.CoroutineServiceHolder
import rgh.coroutines.createStateFlowProperty as observableState
import kotlinx.coroutines.flow.MutableStateFlow as stateHolder
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.account.Token
import com.ixletor.vstb7.cast.CastManager
import com.ixletor.vstb7.cast.CastManagerStateListener
import com.ixletor.vstb7.cast.CastPlayer
import com.ixletor.vstb7.cast.model.CastAsset
import com.ixletor.vstb7.cast.model.CastPlatformAsset
import com.ixletor.vstb7.player.Player
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import com.google.android.gms.cast.MediaMetadata as CastMediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import org.koin.java.KoinJavaComponent

/**
 * locationService is only a constructor parameter: it is read once in init to subscribe to its
 * results and is not kept as a field.
 */
internal class CastService(
    private val context: Context,
    private val configService: ConfigServiceContract,
    private val playServices: PlayServicesChecker,
    private val accountService: AccountService2,
    private val languageService: ShellScreen,
    private val quickPlayAuthProvider: QuickPlayAuthProvider,
    private val adsService: AdsComponent,
    private val adobeAuthService: PurchaseStore,
    private val coroutineDispatchers: AppDispatchers,
    override val serviceProperties: CoroutineServiceHolder,
    private val castAnalyticsDataBuilder: AnalyticsEventBuilder,
    locationService: LocationService
) : CastService2 {

    /**
     * Nullable, and every use goes through a safe call, so while it is null stop,
     * releaseCastPlayer and authorize do nothing and prepare posts CastPlayerNotAvailable instead
     * of starting playback.
     */
    private var castManager: CastManager? = null

    /**
     * Stays null until initCastContext succeeds; its first change from null to a value is what
     * triggers the one-time registration of sessionCallback.
     */
    private var castContext: CastContext? = null

    /**
     * Holds the last content id reported by the remote client so repeated queue updates for the
     * same item are dropped; cleared when the cast manager reports the session ended.
     */
    private var currentMedia: MediaMetadata2? = null

    /**
     * The client remoteCallback is currently registered on; only updateRemoteClient changes it, so
     * the field and the registration stay in step.
     */
    private var remoteMediaClient: RemoteMediaClient? = null

    /**
     * Resolved from Koin on first access, which happens in prepare when a source is cast.
     */
    private val locationChecker: GeoLocationProcedure by KoinJavaComponent.inject(GeoLocationProcedure::class.java)

    /**
     * Added to the cast player in play and removed in releaseCastPlayer before the player is
     * disposed.
     */
    private val playerListener = object : Player.Listener {

        override fun onError(playerError: com.ixletor.vstb7.error.Error) {
            val errorInfo = playerError.toErrorInfo()
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log("[error][AppCastService] Player error: $errorInfo | $playerError")
            }
            // Player errors are converted to error info and surfaced as PlaybackError, with no
            // change to session or player.
            postState(CastState.ErrorEvent.PlaybackError(errorInfo))
        }
    }

    /**
     * Starts as Undefined; postState is the only writer in this class, apart from onPlayerState
     * which forwards to it.
     */
    private var state: CastState by observableState<CastState>(CastState.Undefined)

    private val nowPlaying = stateHolder(0)

    private val remoteCallback = object : RemoteMediaClient.Callback() {
        override fun onQueueStatusUpdated() {
            val client = remoteMediaClient ?: return
            // The content id is read only while the client has a media session; otherwise it
            // becomes null, so ending remote media produces MediaMetadataUpdate(null).
            val currentMediaId = if (client.hasMediaSession()) {
                client.mediaInfo?.contentId
            } else {
                null
            }
            // Example: with currentMedia for id A and an update still reporting A, nothing is
            // posted; with currentMedia null and no media session, null equals null and the update
            // is dropped too.
            if (currentMedia?.contentId == currentMediaId) return
            currentMedia = currentMediaId?.let(::MediaMetadata2)
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Metadata update: $currentMedia.")
            postState(CastState.MediaMetadataUpdate(currentMedia))
        }
    }

    /**
     * Started and resumed sessions hand their client to updateRemoteClient; suspended and ended
     * sessions pass null, which unregisters remoteCallback from the old client.
     */
    private val sessionCallback = object : EmptySessionListener() {
        override fun onSessionStarted(session: CastSession, sessionId: String) {
            updateRemoteClient(session.remoteMediaClient)
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            updateRemoteClient(session.remoteMediaClient)
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
            updateRemoteClient(null)
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            updateRemoteClient(null)
        }
    }

    /**
     * Both subscriptions are launched in serviceScope when the service is constructed and live as
     * long as that scope.
     */
    init {
        // a completed sign-in releases the player and ends the current cast session
        accountService.observeAccountState()
            .filterIsInstance<SignInState.SignInRequest.Completed>()
            .onEach { resetSession() }
            .launchIn(serviceScope)

        // a connected session is dropped when the location no longer allows casting
        locationService.results
            .filter {
                // LocationService reports a disallowed country and a mock location alike as Disallowed
                it is LocationResult.Disallowed && !UserType.isVip(accountService.profile) && isConnected()
            }
            .onEach {
                // LocationError is posted first; resetSession then launches the player release and
                // the session end asynchronously.
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                    Firebase.crashlytics.log("[warning][AppCastService] Disconnect due to country restriction.")
                }
                postState(CastState.ErrorEvent.LocationError)
                resetSession()
            }
            .flowOn(coroutineDispatchers.mainImmediate)
            .launchIn(serviceScope)
    }

    /**
     * Turns each CastManager callback into a log line and a CastState; onSessionStarted also
     * starts device registration, and onSessionEnded also clears currentMedia and releases the
     * player.
     */
    private var castManagerListener: CastManagerStateListener = object : CastManagerStateListener {

        // registers the device once the QuickPlay authorization is available
        private fun authorize(castDeviceID: String) {
            serviceScope.launch {
                // Suspends until the auth provider's flow emits true, then reads the token, which
                // is an empty string when the account holds no token of that type.
                quickPlayAuthProvider.getOvatTokenFlow().first { it }
                val token = getOvatToken()
                // Registration runs on the main dispatcher and is skipped when castManager is null
                // by the time the token is ready.
                withContext(coroutineDispatchers.main) {
                    castManager?.let { manager ->
                        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                            Firebase.crashlytics.log("[debug][AppCastService] Registering: $castDeviceID")
                        manager.registerUserData(quickPlayAuthProvider.platformClient, castDeviceID, token)
                    }
                }
            }
        }

        override fun onCustomError(error: com.ixletor.vstb7.error.Error) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[error][AppCastService] Custom error: $error.")
            postState(CastState.ErrorEvent.CustomError(error.toErrorInfo()))
        }

        override fun onCastDeviceAvailable() {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Cast device available.")
            postState(CastState.CastDeviceAvailable)
        }

        override fun onDeviceRegistered() {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Device registered.")
            postState(CastState.DeviceRegistered)
        }

        override fun onDeviceRegistrationError(error: com.ixletor.vstb7.error.Error) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[error][AppCastService] Device registration error: $error")
            postState(CastState.ErrorEvent.DeviceRegistrationError(error.toErrorInfo()))
        }

        override fun onPlaybackAuthorisationError(error: com.ixletor.vstb7.error.Error) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[error][AppCastService] Playback auth error: $error")
            postState(CastState.ErrorEvent.PlaybackAuthorizationError(error.toErrorInfo()))
        }

        override fun onPlaybackAuthorised() {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Playback authorised.")
            postState(CastState.PlaybackAuthorised)
        }

        override fun onSessionEnded(error: com.ixletor.vstb7.error.Error) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Session ended: $error")
            // Clearing the id means the next queue update for the same content is posted again
            // instead of being treated as a repeat.
            currentMedia = null
            postState(CastState.SessionEnded)
            releaseCastPlayer()
        }

        override fun onSessionStartError(error: com.ixletor.vstb7.error.Error) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[error][AppCastService] Session start error: ${error.toErrorInfo()}")
            postState(CastState.ErrorEvent.SessionStartError(error.toErrorInfo()))
        }

        override fun onSessionSuspended() {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Session suspended.")
            postState(CastState.SessionSuspended)
        }

        override fun onCastManagerInitializationFailure(error: com.ixletor.vstb7.error.Error) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[error][AppCastService] CastManager init error: $error")
            postState(CastState.ErrorEvent.CastManagerInitializationFailure(error.toErrorInfo()))
        }

        override fun onCastManagerInitializationSuccess() {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] CastManager init success.")
            postState(CastState.CastManagerInitializationSuccess)
        }

        override fun onSessionResumed(castDeviceID: String) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Session resumed: $castDeviceID")
            postState(CastState.SessionResumed)
        }

        override fun onSessionStarted(castDeviceID: String) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Session started: $castDeviceID")
            postState(CastState.SessionStarted)
            // authorize launches its own coroutine, so this callback returns right after posting
            // SessionStarted; registration results arrive through the callbacks above.
            authorize(castDeviceID)
        }
    }

    /**
     * Re-evaluated on every read; when Play Services is unavailable the && short-circuits,
     * initCastContext is never called and castContext stays null.
     */
    private val isCastAvailableFlag get() = playServices.isAvailable() && initCastContext()

    private val castSession: SessionManager? get() = castContext?.sessionManager

    private fun postState(playerState: CastState) {
        state = playerState
    }

    private fun getLanguageCode() = languageService.getCategoryLanguage(TrackType.Content).code()

    /**
     * Fetches the shared instance on each call. firstContext is taken before the assignment, so
     * the listener is registered and any already running session's client picked up only on the
     * first success; if getSharedInstance throws, castContext stays null and the next call
     * retries.
     */
    private fun initCastContext(): Boolean {
        return try {
            val firstContext = castContext == null
            castContext = CastContext.getSharedInstance(context)
            if (firstContext) {
                castSession?.addSessionManagerListener(sessionCallback, CastSession::class.java)
                updateRemoteClient(castSession?.currentCastSession?.remoteMediaClient)
            }
            true
        } catch (e: Exception) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics.log("[error][AppCastService] Cannot get CastContext.\n${e}")
                // looks for an HttpException in the cause chain
                var cause: Throwable? = e
                // Walks the cause chain until an HttpException or the end; for example, a
                // RuntimeException wrapping an IOException wrapping an HttpException with code 404
                // logs 404 and the error body.
                while (cause != null && cause !is HttpException) {
                    cause = cause.cause
                }
                val retrofitEx = cause
                if (retrofitEx != null) {
                    val code = retrofitEx.code()
                    // Reading the error body with string() consumes it.
                    val bodyMsg = retrofitEx.response()?.errorBody()?.string()
                    Firebase.crashlytics.log("[error][AppCastService] HttpException: $code | $bodyMsg")
                }
            }
            // A failure is reported only as false, so onButtonAttached leaves the button unset.
            false
        }
    }

    /**
     * Runs on mainImmediate and returns early when there is no manager or player; the listener is
     * removed before dispose so no callback reaches this service from a disposed player.
     */
    private fun releaseCastPlayer() {
        serviceScope.launch(coroutineDispatchers.mainImmediate) {
            val player = castManager?.castPlayer ?: return@launch
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Releasing cast resources")
            player.removeListener(playerListener)
            player.dispose()
        }
    }

    /**
     * Ends the session only when one exists and is neither disconnected nor disconnecting; passing
     * true to endCurrentSession also stops casting on the receiver.
     */
    private fun endSession() {
        serviceScope.launch(coroutineDispatchers.mainImmediate) {
            val sessionManager = castSession ?: return@launch
            val session = sessionManager.currentCastSession
            if (session != null && !session.isDisconnected && !session.isDisconnecting) {
                if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                    Firebase.crashlytics.log("[debug][AppCastService] Ending current session.")
                sessionManager.endCurrentSession(true)
            }
        }
    }

    /**
     * Launches two separate coroutines; both are no-ops when there is no player or no session, so
     * calling this repeatedly is harmless.
     */
    fun resetSession() {
        releaseCastPlayer()
        endSession()
    }

    /**
     * The identity check makes repeated calls with the same client no-ops; the old client is
     * unregistered before the new one is registered, so remoteCallback is attached to at most one
     * client.
     */
    private fun updateRemoteClient(client: RemoteMediaClient?) {
        val current = remoteMediaClient
        if (current === client) return
        current?.let {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Unregistering remote media client callback.")
            it.unregisterCallback(remoteCallback)
        }
        remoteMediaClient = client
        client?.let {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Registering remote media client callback.")
            it.registerCallback(remoteCallback)
        }
    }

    /**
     * Lets callers outside this class push a state into the same property the cast callbacks
     * write.
     */
    override fun onPlayerState(state: CastState) {
        postState(state)
    }

    /**
     * This is the path through which castContext is first created, because isCastAvailableFlag
     * calls initCastContext.
     */
    override fun onButtonAttached(button: MediaRouteButton) {
        if (isCastAvailableFlag) {
            CastButtonFactory.setUpMediaRouteButton(context, button)
        } else {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[error][AppCastService] Cannot setup media route button.")
        }
    }

    override fun isConnected(): Boolean {
        // Returns false while castContext is null; otherwise compares the context's cast state
        // with 4.
        return castContext?.castState == 4
    }

    /**
     * adobeMediaToken is null on the path from onSourceChanged without an active subscription and
     * holds the Adobe media token on the TVE path. The listener is added before loading so load
     * errors reach playerListener.
     */
    private suspend fun play(castPlayer: CastPlayer, source: MediaSource, adobeMediaToken: String? = null) {
        castPlayer.addListener(playerListener)
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
            Firebase.crashlytics.log("[debug][AppCastService] Requesting cast playback: $source")
        // May be an empty string when no token of that type is stored; it is passed into the asset
        // as is.
        val ovatToken = getOvatToken()
        val playbackHeaders = quickPlayAuthProvider.getPlaybackHeaders(adobeMediaToken)
        val adParameters = adsService.getQuickPlayUrlParams(true, source.contentType)
        val platformAsset: CastPlatformAsset = source.toCastPlatformAsset(adParameters)
        val analyticsParams = castAnalyticsDataBuilder.buildParams(
            source.contentType,
            source.analyticMetadata
        )
        val castAsset = CastAsset(ovatToken, platformAsset, playbackHeaders, analyticsParams)
        // Metadata titles follow the language chosen for the content track category.
        val castMetadata = source.toCastMetadata(getLanguageCode())
        val keyartUrl = configService.getConfig().castKeyArtFallbackImageUrl
        // May replace the metadata images before the media is loaded, so it has to run before
        // loadMedia.
        applyKeyartWorkaround(castMetadata, keyartUrl)
        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
            Firebase.crashlytics.log("[debug][AppCastService] Loading cast media: \n " +
                    "$castAsset \n ${castMetadata.describe()}")
        castPlayer.loadMedia(castAsset, castMetadata)
    }

    /**
     * Probes the first image with the app's image loader and, if it cannot be loaded, replaces all
     * images with the single fallback image. The elapsed time is nanoseconds divided by 1e6, for
     * example 2,500,000 ns gives 2.5 ms. On API 33 and above, or with a blank fallback URL,
     * metadata is left untouched.
     */
    private suspend fun applyKeyartWorkaround(castMetadata: CastMediaMetadata, fallbackImageUrl: String) {
        // below API 33 the images are replaced by the fallback image when the first one cannot be loaded
        if (Build.VERSION.SDK_INT >= 33 || fallbackImageUrl.isBlank()) return
        val firstImage = castMetadata.images.firstOrNull()?.url?.toString()
        val start = System.nanoTime()
        val resultUrl = context.imageLoader.isImageAvailable(context, firstImage)
        val end = System.nanoTime()
        val elapsedMs = (end - start) / 1e6
        if (resultUrl) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Keyart image workaround took: ${elapsedMs}ms | Url: ${firstImage}")
        } else {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[warning][AppCastService] Not found keyart image: ${firstImage} | Duration: ${elapsedMs}ms")
            castMetadata.clearImages()
            castMetadata.addImage(WebImage(Uri.parse(fallbackImageUrl)))
        }
    }

    /**
     * Returns false when there is no remote client; otherwise the client's media session flag is
     * read on the main dispatcher.
     */
    override suspend fun hasPendingSession(): Boolean {
        return remoteMediaClient?.let { client ->
            withContext(coroutineDispatchers.main) {
                client.hasMediaSession()
            }
        } ?: false
    }

    /**
     * The purchase state is refreshed on the IO dispatcher. Any result other than MediaToken posts
     * an error and then Undefined and stops; for example TveRegistrationNeeded posts
     * AdobeTVEAuthNeeded followed by Undefined, and play is never called.
     */
    private suspend fun playAsTveUser(castPlayer: CastPlayer, source: MediaSource) {
        val mediaTokenResult = withContext(coroutineDispatchers.io) {
            adobeAuthService.refreshPurchaseState()
        }
        if (mediaTokenResult !is AdobeAuthResult.MediaToken) {
            if (mediaTokenResult is AdobeAuthResult.TveRegistrationNeeded) {
                postState(CastState.ErrorEvent.AdobeTVEAuthNeeded)
                postState(CastState.Undefined)
            } else {
                postState(CastState.ErrorEvent.AdobeAuthError)
                postState(CastState.Undefined)
            }
            return
        }
        play(castPlayer, source, mediaTokenResult.token)
    }

    // checks the couch rights and hands the cast player to onReady when casting is allowed
    private suspend fun prepare(source: MediaSource, onReady: suspend (CastPlayer) -> Unit) {
        // The whole check, including onReady, runs inside the IO context; each error result posts
        // its state and returns without calling onReady.
        withContext(coroutineDispatchers.io) {
            when (val result = locationChecker.execute()) {
                GeoLocationProcedure.ProcedureResult.LocationError -> {
                    if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                        Firebase.crashlytics.log("[error][AppCastService] Location error.")
                    postState(CastState.ErrorEvent.LocationError)
                }
                GeoLocationProcedure.ProcedureResult.CouchRightsOutOfZoneError -> {
                    if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                        Firebase.crashlytics.log("[error][AppCastService] Couch rights out of zone error.")
                    postState(CastState.ErrorEvent.CouchRightsOutOfZoneError)
                }
                is GeoLocationProcedure.ProcedureResult.CouchRightsRequestError -> {
                    if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                        Firebase.crashlytics.log("[error][AppCastService] Couch rights request error.")
                    postState(CastState.ErrorEvent.CouchRightsRequestError(result.throwable))
                }
                GeoLocationProcedure.ProcedureResult.Success -> {
                    val castPlayer = castManager?.castPlayer
                    if (castPlayer != null) {
                        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                            Firebase.crashlytics.log("[debug][AppCastService] Couch rights success. Start casting now.")
                        onReady(castPlayer)
                    } else {
                        if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                            Firebase.crashlytics.log("[error][AppCastService] Cast player not available. Cannot start: $source.")
                        postState(CastState.ErrorEvent.CastPlayerNotAvailable)
                    }
                }
            }
        }
    }

    /**
     * Empty string, not null, when the account has no token of this type.
     */
    internal suspend fun getOvatToken(): String {
        val ovat = accountService.getTokenOfType(Token.ovatType)
        return ovat?.token ?: ""
    }

    /**
     * Launched on mainImmediate; does nothing when no manager or player exists.
     */
    override fun stop() {
        serviceScope.launch(coroutineDispatchers.mainImmediate) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck())
                Firebase.crashlytics.log("[debug][AppCastService] Requesting player stop.")
            castManager?.castPlayer?.stop()
        }
    }

    /**
     * Each call launches an independent coroutine: prepare checks rights on IO, the callback
     * switches to mainImmediate, and an active subscription routes through playAsTveUser,
     * otherwise play. Overlapping calls are not serialized against each other.
     */
    override fun onSourceChanged(source: MediaSource) {
        serviceScope.launch {
            prepare(source) { castPlayer ->
                withContext(coroutineDispatchers.mainImmediate) {
                    if (adobeAuthService.isSubscriptionActive()) {
                        playAsTveUser(castPlayer, source)
                    } else {
                        play(castPlayer, source)
                    }
                }
            }
        }
    }

    private companion object
}
