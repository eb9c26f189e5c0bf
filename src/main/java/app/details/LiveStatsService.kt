package app.details

import android.app.Activity
import android.app.Application
import app.account.AccountService2
import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.config.ConfigServiceContract
import rgh.coroutines.cancelJob
import rgh.coroutines.createServiceSharedFlow
import rgh.livestats.LiveStatsTab
import app.navigation2.NavigationService
import app.preferences.UserPreferences
import app.service2.CoroutineServiceHolder
import app.ui.util.registerActivityCallbacks
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * This class periodically fetches the live stats tabs while the current screen supports polling.
 * Polling is stopped when the app goes to the background and restarted when it returns to the foreground
 * on a screen that supports polling.
 *
 * @property serviceProperties The service properties required for coroutine service.
 * @property accountService Provides with account data state.
 * @property configService Reference to the object that allows fetching configuration for the service.
 * @property navigationService Reference to the object that provides navigation state.
 * @property preferenceService Reference to the object that provides preference state.
 */
class LiveStatsService(
    override val serviceProperties: CoroutineServiceHolder,
    private val accountService: AccountService2,
    private val configService: ConfigServiceContract,
    private val navigationService: NavigationService,
    private val preferenceService: UserPreferences,
    app: Application,
) : ServiceProvider {
    private companion object

    /**
     * The currently visible stats tabs, sorted by id.
     */
    private var statsTabs: List<LiveStatsTab> by createServiceSharedFlow(initialValue = emptyList())

    /**
     * The map used as a mapping state.
     */
    private val tabCache = mutableMapOf<String, String>()

    /**
     * The polling job that fetches the stats tabs on [refreshInterval] intervals.
     */
    private var pollingJob: Job? = null

    /**
     * The flag indicating that the application is currently in background.
     */
    private var inBackground = false

    /**
     * @return [Duration] The refresh interval from the configuration.
     */
    private val refreshInterval: Duration
        get() = configService.getConfig().web.liveWebViewRefreshInterval

    /**
     * Determines whether the screen of the last navigation target supports polling.
     *
     * @return `true` if the current screen supports polling, `false` otherwise.
     */
    private fun isPollingSupported() =
        navigationService
            .lastTarget.target
            .definition
            .supportsPolling()

    /**
     * Launches and returns a new [Job] instance that refreshes the statistics tabs periodically.
     * The job fetches the stats tabs in a loop, waiting [startTime] between consecutive fetches.
     *
     * @param startTime The delay between consecutive fetches. Default is [refreshInterval].
     * @return A [Job] instance representing the keep-refreshing job.
     */
    private fun launchRefreshingJob(
        startTime: Duration = refreshInterval,
    ) = serviceScope.launch {
        // The interval is fixed when the job is launched. A changed refreshInterval applies only
        // to jobs launched afterwards.
        fetchStatsTabs(startTime)
    }.apply {
        // This runs on normal completion, cancellation and failure alike, so every job end is
        // logged.
        invokeOnCompletion { e ->
            logJobCompletion(job = this, e)
        }
    }

    /**
     * Cancels the polling job if it exists and nullifies the job reference.
     */
    private fun cancelJob(reason: String) {
        pollingJob?.cancelJob(reason = reason)
        // Clearing the reference makes the next startPolling() launch a fresh job instead of
        // inspecting a cancelled one.
        pollingJob = null
    }

    /**
     * Logs the completion status of a polling job.
     *
     * @param job The polling job that was completed.
     * @param e The throwable error, if any, that caused the job to complete.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline fun logJobCompletion(
        job: Job,
        e: Throwable?,
    ) {
        // Crashlytics logging is skipped in debug and test builds.
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[debug][LiveStatsService] Job: $job completed. $e.")
        }
    }

    /**
     * Handles the action when the application (app) transitions from the foreground to the background.
     * The method updates that app is in the background.
     * It also cancels the ongoing polling job, if any.
     *
     * @param activity The current Activity instance.
     */
    private fun onAppBackgrounded(activity: Activity) {
        inBackground = true

        // No fetches run in background. onAppForegrounded restarts polling if the screen then
        // supports it.
        cancelJob(reason = "Application has been background.")
    }

    /**
     * Handles the action when the application (app) transitions from the background to the foreground.
     * If the application was previously in the background and the current screen supports polling,
     * polling is started again.
     * The method sets the [inBackground] flag to `false` indicating that the app is currently in the foreground.
     *
     * @param activity The current Activity instance.
     */
    private fun onAppForegrounded(activity: Activity) {
        // Only a return from background restarts polling. Foreground callbacks while already in
        // foreground leave the job to the navigation observer.
        if (inBackground && isPollingSupported()) {
            startPolling()
        }

        // The flag is cleared only after the check above, so that check still sees the previous
        // background state.
        inBackground = false
    }

    /**
     * Registers lifecycle callbacks for the provided [Application] instance to handle activity transitions.
     *
     * The callbacks call [onAppBackgrounded] and [onAppForegrounded] when the application transitions
     * between foreground and background states.
     *
     * @param application The application instance to which the lifecycle callbacks are registered.
     */
    private fun registerLifecycleCallbacks(application: Application) {
        application.registerActivityCallbacks(
            onApplicationBackgrounded = ::onAppBackgrounded,
            onApplicationForegrounded = ::onAppForegrounded,
        )
    }

    /**
     * Collects and observes navigation state changes via the [navigationService].
     * Whenever a new screen target is detected and polling is supported, polling within the scope is started.
     * If the screen does not support polling, polling is cancelled.
     */
    private fun observeNavigationState() {
        navigationService
            .observeEvents()
            .onEach { state ->
                when (state.target.definition.supportsPolling()) {
                    // Repeated events for pollable screens reuse the running job through
                    // startPolling().
                    true -> startPolling()

                    else -> {
                        cancelJob(reason = "${state.target.definition} screen does not support polling.")
                    }
                }
            }.launchIn(serviceScope)
    }

    /**
     * Collects and observes the provider flow of the [accountService].
     * Whenever a change is detected, the stats data is reset.
     */
    private fun observeTvProviderFlow() {
        accountService
            .observeTvProvider()
            .onEach {
                if (!isDebugBuild() && !isTestBuild()) {
                    Firebase.crashlytics.log("[warning][LiveStatsService] Provider changed, resetting data.")
                }

                resetData()
            }.launchIn(serviceScope)
    }

    /**
     * Resets the stats data when the provider changes.
     */
    private fun resetData() {
        // The tabs and the cache are both emptied so no data from the previous provider remains
        // visible.
        statsTabs = emptyList()

        tabCache.clear()

        // Polling stays stopped until a later navigation event or a return from background calls
        // startPolling().
        cancelJob(reason = "Resetting data.")
    }

    /**
     * Starts the polling routine checking the pollingJob
     */
    fun startPolling() {
        // At most one polling loop runs. A missing job is launched, a finished or cancelled job is
        // replaced, and an active job is kept.
        when (pollingJob) {
            null -> {
                pollingJob = launchRefreshingJob()
            }

            else -> {
                // isActive is false once the job has completed or been cancelled. True, or null,
                // keeps the current job.
                when (pollingJob?.isActive) {
                    false -> {
                        cancelJob(reason = "Cancelling previous job.")

                        pollingJob = launchRefreshingJob()
                    }

                    else -> {
                        if (!isDebugBuild() && !isTestBuild()) {
                            Firebase.crashlytics.log("[warning][LiveStatsService] Polling job already running.")
                        }
                    }
                }
            }
        }
    }

    /**
     * While the coroutine is active, fetches the stats tabs, keeps the visible ones sorted by id
     * and waits [interval] before the next fetch.
     * If the fetch fails, logs an error and clears the stats tabs.
     */
    private suspend fun fetchStatsTabs(interval: Duration) {
        while (coroutineContext.isActive) {
            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[debug][LiveStatsService] Fetching stats tabs.")
            }

            val result =
                try {
                    Result.success(configService.fetchStatsTabs().statsPage)
                } catch (e: Exception) {
                    // Coroutine cancellation surfaces here as CancellationException. Rethrowing it
                    // lets the job stop rather than being caught as a failure that clears the tabs
                    // and loops again.
                    if (e is CancellationException) {
                        throw e
                    }

                    Result.failure(e)
                }

            result.onFailure { e ->
                if (!isDebugBuild() && !isTestBuild()) {
                    Firebase.crashlytics.log(
                        "[error][LiveStatsService] Failure while fetching stats tabs. Returning empty.\n$e",
                    )

                    // Look for an HttpException in the cause chain.
                    var cause: Throwable? = e
                    // The HttpException may be wrapped by other exceptions, so the cause chain is
                    // walked until one is found or the chain ends.
                    while (cause != null && cause !is HttpException) {
                        cause = cause.cause
                    }

                    cause?.let { httpException ->
                        val errorCode = httpException.code()
                        val errorResponse = httpException.response()?.errorBody()?.string()

                        Firebase.crashlytics.log("[error][LiveStatsService] HttpException: $errorCode | $errorResponse")
                    }
                }

                // A failed fetch empties the tabs rather than keeping the previous ones.
                statsTabs = emptyList()
            }.onSuccess { statsPage ->
                statsPage.filter { liveStatsTab ->
                    liveStatsTab.visible
                }.sortedWith(TabIdComparator()).let { tabs ->
                    if (!isDebugBuild() && !isTestBuild()) {
                        Firebase.crashlytics.log(
                            "[debug][LiveStatsService] Success obtaining stats tabs: $tabs \n Origin: $statsPage",
                        )
                    }

                    // statsTabs holds only visible tabs in ascending id order.
                    statsTabs = tabs
                }
            }

            if (!isDebugBuild() && !isTestBuild()) {
                Firebase.crashlytics.log("[debug][LiveStatsService] Next update in: ${interval.inWholeSeconds}s.")
            }

            // The first fetch happens immediately and each wait follows a fetch. With a 30s
            // interval, fetches start at 0s, then about 30s plus the fetch time.
            delay(interval)
        }
    }

    /**
     * Implementation of the [Comparator] interface for sorting [LiveStatsTab] elements based on their 'id' property.
     */
    private class TabIdComparator : Comparator<LiveStatsTab> {
        /**
         * @param a The first [LiveStatsTab] instance to be compared.
         * @param b The second [LiveStatsTab] instance to be compared.
         *
         * @return A negative integer, zero, or a positive integer as the 'id' property
         * of the first [LiveStatsTab] is less than, equal to, or greater than
         * the 'id' property of the second [LiveStatsTab].
         */
        override fun compare(
            a: LiveStatsTab,
            b: LiveStatsTab,
        ): Int = compareValues(a.id, b.id)
    }

    /**
     * This block must stay after the property declarations. Initializers run in textual order, so
     * an earlier init could launch a job that `pollingJob = null` then overwrites.
     */
    init {
        observeNavigationState()

        observeTvProviderFlow()

        registerLifecycleCallbacks(app)
    }
}
