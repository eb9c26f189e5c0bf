package app.epg

import android.app.Application
import app.account.AccountService2
import app.content.ContentItem
import app.content.ItemsResult
import app.dispatch.AppDispatchers
import app.location.LocationService
import app.service2.CoroutineServiceHolder
import app.time.nowDateTime
import app.ui.util.registerActivityCallbacks
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import rgh.content.ContentServiceApi
import rgh.context.ErrorReporter
import rgh.refresh.RefreshGate

/** Loading state of the live channels' guide: the airing each channel shows now. */
sealed class EpgState {
    data class Loaded(val schedules: List<ContentItem.EpgSchedule>) : EpgState()
    data class Failed(val throwable: Throwable) : EpgState()
}

/**
 * The guide of the live channels: for every channel of the current location, the airing on now. It is
 * loaded when first observed and again once the refresh period has passed, an observed airing has ended,
 * the app came back to the foreground, the account changed or a screen reported an error.
 */
class EpgService(
    app: Application,
    override val serviceProperties: CoroutineServiceHolder,
    private val contentService: ContentServiceApi,
    private val locationService: LocationService,
    private val refreshGate: RefreshGate,
    private val dispatchers: AppDispatchers,
    accountService: AccountService2,
) : TimelineSource {

    private val state = MutableStateFlow<EpgState?>(null)
    private val loading = Mutex()
    private val activityRef by app.registerActivityCallbacks(onApplicationForegrounded = { refreshGate.setDataLoaded(false) })

    init {
        accountService.observeAccountChanges().onEach { refreshGate.setDataLoaded(false) }.launchIn(serviceScope)
    }

    override fun observeItem(id: String): Flow<ContentItem.EpgSchedule> =
        state
            .onStart { refreshIfNeeded(id) }
            .onEach { if (it is EpgState.Loaded && it.findByChannelId(id, filterEnded = true) == null) refreshIfNeeded(id) }
            .map { it.findByChannelId(id, filterEnded = true) }
            .filterNotNull()
            .distinctUntilChanged()
            .flowOn(dispatchers.io)

    override fun handleError(reason: String) {
        if (!ErrorReporter.isDebugBuild() && !ErrorReporter.isTestRun()) {
            Firebase.crashlytics.log("[warning][EpgService] $reason")
        }
        refreshGate.setDataLoaded(false)
    }

    /** Reloads when the gate says so or when the channel's airing has ended; one load at a time. */
    private suspend fun refreshIfNeeded(id: String) = loading.withLock {
        if (!refreshGate.isRefreshNeeded() && state.value.findByChannelId(id, filterEnded = true) != null) return@withLock
        val location = locationService.getCurrentLocation()
        val now = nowDateTime()
        val schedules = mutableListOf<ContentItem.EpgSchedule>()
        for (channel in contentService.getChannels(location)) {
            when (val result = contentService.getChannelSchedule(location, channel.id, now)) {
                is ItemsResult.ItemsSuccessResult -> result.items.firstOrNull { !isEndedAt(it, now) }?.let(schedules::add)
                is ItemsResult.ItemsErrorResult -> {
                    state.value = EpgState.Failed(result.throwable)
                    refreshGate.setDataLoaded(false)
                    return@withLock
                }
                null -> Unit
            }
        }
        state.value = EpgState.Loaded(schedules)
        refreshGate.setDataLoaded(true)
    }

    private fun isEndedAt(item: ContentItem, now: kotlinx.datetime.LocalDateTime) =
        item.endLocalDateTimeBound?.let { it <= now } ?: false
}
