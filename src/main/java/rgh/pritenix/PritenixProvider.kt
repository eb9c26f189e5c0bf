/*
 * Passes app session events on to the Pritenix analytics SDK through one application session, one
 * user session and at most one playback session reference. initializePriteNix must run first. It
 * stores the scope and creates the application session once. When the SDK reports activation, it
 * starts that session, opens a user session and reports a login for connected users. trackEvent
 * then turns each Event2.SessionEvent into a report, building a fresh User snapshot from the
 * account service where one is needed. Most reports check that their session exists and log an
 * error instead of throwing, and logging goes to Crashlytics only outside debug and test builds.
 */
package rgh.pritenix

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import android.content.Context
import android.os.Build
import com.ixletor.vstb7.analytics.model.Application
import com.ixletor.vstb7.analytics.model.ApplicationMetrics
import com.ixletor.vstb7.analytics.model.CommonReportingData
import com.ixletor.vstb7.analytics.model.Content
import com.ixletor.vstb7.analytics.model.Device
import com.ixletor.vstb7.analytics.model.PlatformType
import com.ixletor.vstb7.analytics.model.PlaybackRequest
import com.ixletor.vstb7.analytics.model.PlaybackSource
import com.ixletor.vstb7.analytics.model.PlaybackSourceType
import com.ixletor.vstb7.analytics.model.Subscription
import com.ixletor.vstb7.analytics.model.SubscriptionStatus
import com.ixletor.vstb7.analytics.model.User
import com.ixletor.vstb7.analytics.model.UserError
import com.ixletor.vstb7.analytics.model.UserType
import com.ixletor.vstb7.analytics.provider.pritenix.PritenixConfiguration
import com.ixletor.vstb7.analytics.session.AnalyticsConnectionStateListener
import com.ixletor.vstb7.analytics.session.app.ApplicationSession
import com.ixletor.vstb7.analytics.session.playback.PlaybackSession
import com.ixletor.vstb7.analytics.session.user.UserSession
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.player.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.account.AccountService2
import analytics.describeUser as describe
import analytics.toUser
import app.config.ConfigServiceContract
import app.analytics.toAnalyticsContent
import org.koin.core.component.KoinComponent as Holder
import app.dispatch.AppDispatchers
import app.entitlement.Subscription as AccountSubscription
import app.entitlement.SubscriptionStatus3
import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.analytics4.toUserError
import app.language.ShellScreen
import app.locale.TrackType
import app.playback.state.ComponentError
import app.player.PlayerControls
import app.analytics3.Event2
import app.ui.util.getAppLabel
import app.ui.util.getDeviceName
import app.ui.util.isFireTv

/**
 * Sends the message to Crashlytics, except in debug and test builds.
 */
private inline fun log(level: String, message: () -> Any?) {
	// Because the function is inline and takes a lambda, the message text is built only when this
	// check passes, so debug and test builds never format it.
	if (!isDebugBuild() && !isTestBuild()) {
		Firebase.crashlytics.log("[$level][PritenixProvider] ${message()}")
	}
}

private inline fun d(message: () -> Any?) = log("debug", message)

private inline fun w(message: () -> Any?) = log("warning", message)

private inline fun e(message: () -> Any?) = log("error", message)

class PritenixProvider(
	private val context: Context,
	private val dispatchers: AppDispatchers,
	private val configService: ConfigServiceContract,
	private val accountService: AccountService2,
	private val languageService: ShellScreen,
) : Holder {

	// Assigned once inside initializePriteNix's coroutine; every read outside the activation
	// callback is guarded by hasApplicationSessionState, because reading an unassigned lateinit
	// throws.
	private lateinit var applicationSession: ApplicationSession
	// Non-null from startPlaybackSession until stopPlaybackSession; attachPlayer and
	// stopPlaybackSession do nothing while it is null.
	private var playbackSession: PlaybackSession? = null
	// Assigned by createUserSession after activation and again after each logout, so it always
	// points at the newest user session.
	private lateinit var userSession: UserSession
	// Set by initializePriteNix; the SignUp event launches its delayed reports on this scope.
	private lateinit var scope: CoroutineScope

	// One shared source, so every playback session is reported with the CAROUSEL source type.
	private val playbackSource = PlaybackSource(
		PlaybackSourceType.CAROUSEL
	)

	// A getter, not a stored value, so each User that is built carries the display name the
	// account has at that moment.
	private val userId get() = accountService.getDisplayName()

	private val languageCode get() = languageService.getCategoryLanguage(TrackType.Display).code()

	// Lazy, so the label is read on first use, which is when the application session's reporting
	// data or debug log is built.
	private val application: Application by lazy {
		Application(
			name = context.getAppLabel(),
			version = "4.14.1",
			buildVersion = "1041401",
		)
	}

	private val device: Device by lazy {
		Device(
			platformType = PlatformType.APP,
			customDeviceManufacturer = Build.MANUFACTURER,
			customDeviceName = context.getDeviceName().name,
		)
	}

// region Pritenix Data Mapping Logic

	private fun buildUser() = User(
		type = userType(),
	).apply {
		// The id and subscription are set after construction; subscription stays null when the
		// account has no current subscription.
		id = userId
		subscription = buildSubscription()
	}

	private fun buildCommonReportingData() = CommonReportingData(
		app = application,
		user = buildUser(),
		device = device,
	)

	// A connected account counts as REGISTERED and anything else as ANONYMOUS, and
	// initializePriteNix skips the startup login for ANONYMOUS.
	private fun userType(): UserType = when {
		accountService.isConnected() -> UserType.REGISTERED
		else -> UserType.ANONYMOUS
	}

	// The when has no else branch, so a new SubscriptionStatus3 case fails to compile until it is
	// mapped here; for example, Paused maps to CANCELLED, ActiveInGrace to GRACE and Existing to
	// FREE.
	private val AccountSubscription.mappedStatus
		get() = when (subscriptionStatus) {
			is SubscriptionStatus3.Active,
			is SubscriptionStatus3.Trailist,
			SubscriptionStatus3.ActiveCancelled,
			is SubscriptionStatus3.NotSupported,
			  -> SubscriptionStatus.ACTIVE

			is SubscriptionStatus3.ChurnedInvoluntarily -> SubscriptionStatus.EXPIRED
			is SubscriptionStatus3.ChurnedVoluntary,
			is SubscriptionStatus3.Paused,
			  -> SubscriptionStatus.CANCELLED

			is SubscriptionStatus3.ActiveInGrace -> SubscriptionStatus.GRACE
			is SubscriptionStatus3.Existing -> SubscriptionStatus.FREE
		}

	private fun buildSubscription(): Subscription? {
		val subscription = accountService.getCurrentSubscription() ?: return null

		return Subscription(
			subscriptionId = subscription.orderId,
			subscriptionStatus = subscription.mappedStatus,
			subscriptionPlan = subscription.serviceName,
			subscriptionPlanID = subscription.serviceId,
		)
	}

	private fun hasApplicationSessionState(): Boolean = ::applicationSession.isInitialized

	private fun hasUserSession(): Boolean = ::userSession.isInitialized

	private fun PlayerControls.attachPlayer() {
		// Only a core that is a Player can be attached, and nothing happens if no playback session
		// is open yet.
		val player = core as? Player ?: return
		playbackSession?.also { session ->
			d { "Requesting player attach." }
			session.attachPlayer(player)
		}
	}

// endregion

// region Pritenix Client Side Logic (Do Not Modify)

	fun initializePriteNix(scope: CoroutineScope) {
		this.scope = scope

		scope.launch(dispatchers.main) {
			// Stops a repeated initializePriteNix call from creating a second application session.
			if (hasApplicationSessionState().not()) {
				val isFireTv = context.isFireTv()
				// The lambda runs from ActivationListener.onSuccess, so the session is started,
				// the user session opened and the login reported only after the SDK confirms
				// activation.
				applicationSession = createApplicationSession(isFireTv) {
					startApplicationSession()
					createUserSession()

					if (buildUser().type != UserType.ANONYMOUS) {
						reportLogin(buildUser())
					}
				}
			}
		}
	}

	// Fire TV devices report under their own configured id; every other device uses priteNixId.
	private fun getPriteNixId2(isFireTv: Boolean): String = when {
		isFireTv -> configService.getConfig().quickPlay.priteNixFireTvId
		else -> configService.getConfig().quickPlay.priteNixId
	}

	private fun createApplicationSession(isFireTv: Boolean, onActivated: () -> Unit): ApplicationSession {
		val priteNixId = getPriteNixId2(isFireTv)
		val priteNixUrl = configService.getConfig().quickPlay.priteNixUrl

		d { "Requesting app session: $priteNixId | $priteNixUrl | $application | $device" }

		val config = PritenixConfiguration(
			id = priteNixId,
			url = priteNixUrl,
			appContext = context,
		)
		// On failure the listener only logs, so the user session is never created and later user
		// reports log "not started" errors.
		val listener = ActivationListener(onActivated)

		return ApplicationSession.createInstance(
			config = config,
			activationStateListener = listener,
			reportingData = buildCommonReportingData(),
		)
	}

	// The only caller passes nothing, so the metrics are sent with a null startup time.
	private fun startApplicationSession(startUpTimeInMillis: Long? = null) {
		val metrics = ApplicationMetrics(
			startUpTimeMs = startUpTimeInMillis,
		)
		applicationSession.start(metrics)
	}

	private fun createUserSession() {
		d { "Creating user session." }

		userSession = applicationSession.createUserSession()
		userSession.start(Unit)
	}

	private fun startPlaybackSession(content: Content, playbackSource: PlaybackSource) {
		// Playback events that arrive before initialization are logged and dropped, and no
		// playback session is created.
		if (!hasApplicationSessionState()) {
			e { "PriteNix application session is not initialized. Cannot start playback session." }
			return
		}
		val request = PlaybackRequest(
			content = content,
			playbackSource = playbackSource,
		)
		// A new session on every start; assigning it below replaces any earlier playbackSession
		// reference.
		val session = applicationSession.createPlaybackSession()

		d { "Requesting start playback session: $request" }
		session.start(request)
		playbackSession = session
	}

// endregion

// region Pritenix Scenarios

	/**
	 * This function reports the current User details and their status in the application.
	 */
	private fun reportLogin(user: User) {
		when {
			hasUserSession() -> {
				d { "Requesting login: ${user.describe()}" }
				userSession.login(user)
			}
			else -> e { "User session not started. Cannot report login." }
		}
	}

	/**
	 * This function reports whenever a user logs out of the application and then starts a new
	 * user session.
	 */
	private fun reportLogout(user: User) {
		when {
			hasUserSession() -> {
				d { "Requesting logout: ${user.describe()}" }
				// After the logout, a new user session is opened at once, so reports after a
				// logout still find a session.
				userSession.logout(user)
				createUserSession()
			}
			else -> e { "User session not started. Cannot report logout." }
		}
	}

	/**
	 * This function reports whenever a User registers for an account.
	 */
	private fun reportSignup(user: User) {
		when {
			hasUserSession() -> {
				d { "Requesting signup: ${user.describe()}" }
				userSession.signup(user)
			}
			else -> Unit
		}
	}

	/**
	 * This function reports any application error which a user might encounter at any stage
	 * during application usage.
	 */
	private fun reportUserError(error: UserError, user: User) {
		when {
			hasUserSession() -> {
				d { "Requesting user error: $error" }
				userSession.addErrorEvent(error, user)
			}
			else -> e { "User session not started. Cannot report user error: $error" }
		}
	}

	/**
	 * This function reports whenever a user opts for any subscription within app.
	 */
	private fun reportStartSubscription(user: User) {
		when {
			hasUserSession() -> {
				d { "Requesting start subscription: ${user.describe()}" }
				userSession.startSubscription(user)
			}
			else -> e { "User session not started. Cannot report start subscription." }
		}
	}

	/**
	 * This function reports an application error to the application session.
	 */
	private fun reportApplicationError(componentError: ComponentError) {
		w { "Reporting application error: $componentError" }

		when {
			// Only the error's source is sent, with null in the second argument.
			hasApplicationSessionState() -> applicationSession.addErrorEvent(componentError.source, null)
			else -> e { "PriteNix application session is not initialized" }
		}
	}

	/**
	 * This function stops the current playback session, if there is one.
	 */
	private fun stopPlaybackSession(componentError: ComponentError?) {
		// Cleared below even when no session was open, so a stop without a start is harmless.
		playbackSession?.also { session ->
			d { "Requesting stop playback session: $componentError" }
			session.stop(componentError?.source)
		}
		playbackSession = null
	}

// endregion

// region App Common Listeners

	fun trackEvent(event: Event2.SessionEvent): Unit = when (event) {
		is Event2.SessionEvent.AttachPlayer -> event.playerEngine.attachPlayer()

		/**
		 * Sent whenever a playback session starts.
		 */
		is Event2.SessionEvent.PlaybackSessionStart -> startPlaybackSession(
			content = event.source.toAnalyticsContent(languageCode),
			playbackSource = playbackSource,
		)
		/**
		 * Sent whenever a playback session stops or is halted.
		 */
		is Event2.SessionEvent.PlaybackSessionStop -> stopPlaybackSession(event.componentError)

		// The user is built from the account state when the event arrives, not from data carried
		// by the event.
		Event2.SessionEvent.Login -> reportLogin(buildUser())

		is Event2.SessionEvent.LogoutCompleted -> reportLogout(event.user.toUser())

		is Event2.SessionEvent.LoginFailure -> reportUserError(
			error = event.throwable.toUserError(
				errorDescription = "Login error.",
			),
			user = buildUser(),
		)

		is Event2.SessionEvent.SignUpFailure -> reportUserError(
			error = event.throwable.toUserError(
				errorDescription = "SignUp error.",
			),
			user = buildUser(),
		)
		is Event2.SessionEvent.LogoutFailure -> reportUserError(
			error = event.throwable.toUserError(
				errorDescription = "Logout error.",
			),
			user = event.user.toUser(),
		)

		Event2.SessionEvent.SignUp -> {
			// One user snapshot is shared by both reports. Launching on scope requires
			// initializePriteNix() to have run first, or the lateinit scope throws.
			buildUser().also { user ->
				scope.launch {
					reportSignup(user) // Sends a SignUp event.
					delay(timeMillis = 600) // Pauses between the signup and the login report.
					reportLogin(user)
				}
			}
			// buildUser().also returns a User, so Unit is needed to make this branch match
			// trackEvent's Unit return type.
			Unit
		}

		is Event2.SessionEvent.ApplicationError -> reportApplicationError(event.componentError)

		is Event2.SessionEvent.PurchaseStarted -> reportStartSubscription(buildUser())
	}

// endregion

// region Pritenix Session Listeners
	/**
	 * A listener that implements [AnalyticsConnectionStateListener] to perform
	 * actions when a connection is successfully established.
	 *
	 * @param onActivated A callback function to be invoke upon a successful connection.
	 */
	class ActivationListener(private val onActivated: () -> Unit) : AnalyticsConnectionStateListener {
		/**
		 * Runs the callback that createApplicationSession received, which is the startup sequence
		 * from initializePriteNix.
		 */
		override fun onSuccess() {
			d { "PriteNix analytics activation success." }
			onActivated()
		}

		/**
		 * Activation failure is only logged, with no retry, so the application session is created
		 * but never started.
		 */
		override fun onFailure(error: Error) {
			e { "PriteNix analytics activation error: $error." }
		}
	}
// endregion

	private companion object
}
