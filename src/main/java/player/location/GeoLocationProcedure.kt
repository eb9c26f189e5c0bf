/*
 * Decides whether playback may go on, judging the user's location and the couch-rights store, and
 * returns a ProcedureResult. execute picks one path: VIP profiles pass at once, TVE accounts get
 * only a location check, and everyone else branches on whether the couch-rights store is valid. An
 * invalid store is handled at once, split by whether the cached location has expired, and the
 * couch-rights update may be awaited. A valid store returns Success straight away and does any
 * refresh in a job launched on scope. Failed couch-rights updates are returned as errors or
 * ignored, depending on config.shouldBlockCouchRightsError.
 */
package player.location

import app.account.AccountService2
import app.analytics2.CastService2
import app.auth.model.UserType2
import app.auth.model.isTve
import app.config.ConfigServiceContract
import app.couchrights.CouchRightsCache
import app.dispatch.AppDispatchers
import app.errordialog.ErrorDialogs.createGenericErrorDialog
import app.geo.LocationSource
import app.location.LocationService
import rgh.context.isDebugCheck
import rgh.context.debugEnabled as isDebugEnabled
import rgh.context.reportError
import app.media.CastEvent
import rgh.message.MessageApi
import app.playback.state.DisplayMode
import app.playback.state.PlaybackState2
import app.player2.PlayerController
import app.result.Result2
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.config.Config
import com.velnevan.model.location.Location
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * The default scope gets its own Job on the default dispatcher. Work launched from
 * processBeforeEndDate runs there after execute has returned, and nothing in this class cancels
 * it.
 */
internal class GeoLocationProcedure(
    private val accountService: AccountService2,
    private val playerService: PlayerController,
    private val castService: CastService2,
    private val messageService: MessageApi,
    private val configService: ConfigServiceContract,
    private val locationService: LocationService,
    private val locationSource: LocationSource,
    private val dispatchers: AppDispatchers,
    private val scope: CoroutineScope = CoroutineScope(Job() + dispatchers.default),
) {

    /**
     * CouchRightsRequestError is built only from a fetchTimeZone failure, and only when config
     * says such failures must block.
     */
    sealed class ProcedureResult {
        data object Success : ProcedureResult()
        data object LocationError : ProcedureResult()
        data class CouchRightsRequestError(
            val throwable: Throwable,
        ) : ProcedureResult()

        data object CouchRightsOutOfZoneError : ProcedureResult()
    }

    private companion object

    /**
     * The config is fetched again on every access, so the cache duration and the blocking flag are
     * read fresh at each check.
     */
    private val config: Config get() = configService.getConfig()

    private fun shouldBlockCouchRightsError(): Boolean = config.shouldBlockCouchRightsError

    /**
     * Location.empty always counts as expired. Otherwise the location expires once now passes
     * timestamp plus the cache duration: with timestamp 1_000_000 and a 600_000 ms duration,
     * 1_600_000 is still valid and 1_600_001 is expired.
     */
    private fun isLocationExpired(location: Location): Boolean =
        location == Location.empty || System.currentTimeMillis() > (location.timestamp + config.playbackLocationCacheDurationInMillis.inWholeMilliseconds)

    /**
     * inWholeMinutes truncates toward zero, so 150_000 ms left gives 2. This is only called after
     * isLocationExpired returned false, so the result is near or above zero.
     */
    private fun getRemainingCacheMinutes(location: Location): Long {
        val expirationTime = location.timestamp + config.playbackLocationCacheDurationInMillis.inWholeMilliseconds
        return (expirationTime - System.currentTimeMillis()).milliseconds.inWholeMinutes
    }

    /**
     * A non-blank zone is returned as is. For a null or blank zone, the store and the last known
     * location are logged, the exception from the lambda is reported, and the literal
     * "unavailable" is returned. Callers pass that on to fetchTimeZone. The lambda runs only in
     * the blank case.
     */
    private fun String?.zoneOrUnavailable(
        error: () -> Throwable,
    ): String {
        if (this.isNullOrBlank()) {
            val couchRightsCache = accountService.getPreferencesStore()
            val location = (locationService.getLastKnownLocation() ?: Location.empty)
            val info = """
                AccountService#getCouchRightsCache: $couchRightsCache
                LocationService#getLastLocation: $location"
            """.trimIndent()
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[error][GeoLocationProcedure] $info")
            error().let { reportError(it) }
            return "unavailable"
        }

        return this
    }

    /**
     * Used only by the background job in processBeforeEndDate. Player and cast calls are made on
     * dispatchers.main. Cast and player are checked separately, so both can be stopped and given
     * the error when both are active.
     */
    private suspend fun handleCouchRightsErrorInBackground(error: Throwable) {
        if (shouldBlockCouchRightsError()) {
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[error][GeoLocationProcedure] Couch rights request failed. Notifying UI.")
            withContext(dispatchers.main) {
                if (castService.isConnected())  {
                    if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[warning][GeoLocationProcedure] Requesting casting stop on error.")
                    castService.stop()
                    castService.onPlayerState(
                        CastEvent.ErrorEvent.CouchRightsRequestError(error)
                    )
                }

                if (playerService.currentDisplayMode != DisplayMode.OFF) {
                    if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[warning][GeoLocationProcedure] Requesting player stop on error.")
                    // Passes release = false, unlike showOutOfZoneErrorPopup, which calls stop()
                    // with its default arguments.
                    playerService.stop(release = false)
                    playerService.setPlaybackState(
                        PlaybackState2.PlaybackError2.CouchRightsRequestError(error)
                    )
                }
            }
        } else {
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[warning][GeoLocationProcedure] Couch rights update failed, but ignored silently.")
        }
    }

    /**
     * Touches the player, cast and message services. The background job switches to
     * dispatchers.main before calling this, while processExpiredLocation and
     * processNonExpiredLocation call it on the caller's context.
     */
    private fun showOutOfZoneErrorPopup() {
        playerService.stop()
        castService.stop()
        if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Opening couch rights out of zone error popup.")
        messageService.openMessage(createGenericErrorDialog())
    }

    /**
     * Reached when the couch-rights store is not valid. Both branches may call fetchTimeZone and
     * wait for it before returning.
     */
    private suspend fun processAfterEndDate(couchRights: CouchRightsCache): ProcedureResult {
        if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[warning][GeoLocationProcedure] Couch rights end date reached.")
        return if (isLocationExpired(couchRights.location)) {
            // After end date; Location expired
            processExpiredLocation(couchRights)
        } else {
            // After end date; Location not expired
            processNonExpiredLocation(couchRights)
        }
    }

    /**
     * Always returns Success, whatever the background job later finds. That job can only show its
     * outcome through the player and cast states or the out-of-zone popup.
     */
    private fun processBeforeEndDate(couchRights: CouchRightsCache): ProcedureResult {
        if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Couch rights end date is not expired.")

        val cachedLocation = couchRights.location

        val isExpired = isLocationExpired(cachedLocation)
        // Case table: needsUpdate with an unexpired location checks the cached location and stops
        // if it is not allowed. An expired location forces a lookup with useCache = false and
        // stops if it fails. When neither holds, nothing is launched.
        if (couchRights.needsUpdate || isExpired) {
            scope.launch {
                if (!isExpired) {
                    // Still valid; Update in background
                    if (!locationService.isAllowedLocation(couchRights.location)) return@launch
                } else {
                    if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[warning][GeoLocationProcedure] Location is expired. Force refreshing in background...")
                    if (!locationService.isCountryAllowed(locationSource, useCache = false)) {
                        if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Location error, not updating couch rights.")
                        return@launch
                    }
                }

                // The zone is always taken from the cached couchRights.location, even after a
                // fresh isCountryAllowed lookup.
                val zone = couchRights.location.zone.zoneOrUnavailable {
                    IllegalStateException(
                        "addOrUpdateCouchRights: " +
                                "zone not available (end date is not expired) #1 | " +
                                "couchRights: $couchRights."
                    )
                }
                if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[warning][GeoLocationProcedure] Requesting couch rights update for new zone: $zone in background.")
                when (val call = accountService.fetchTimeZone(zone)) {
                    is Result2.Failure -> {
                        handleCouchRightsErrorInBackground(call.throwable)
                    }

                    is Result2.Success -> {
                        // The store is read again after the update. If it is still not valid, the
                        // popup is opened on the main dispatcher.
                        if (!accountService.getPreferencesStore().isValid) {
                            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[warning][GeoLocationProcedure] Couch rights after update expired.")
                            withContext(dispatchers.main) {
                                showOutOfZoneErrorPopup()
                            }
                        } else {
                            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Couch rights for: $zone updated successfully.")
                        }
                    }
                }
            }
        } else {
            locationService.isAllowedLocation(cachedLocation)
        }

        return ProcedureResult.Success
    }

    /**
     * Order: refresh the location first, returning LocationError if it fails; fetch the time zone
     * only when needsUpdate; then decide the result from the store as read again. A blocking fetch
     * failure returns before the validity check. A non-blocking failure falls through to that
     * check.
     */
    private suspend fun processExpiredLocation(
        couchRights: CouchRightsCache,
    ): ProcedureResult {
        if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[warning][GeoLocationProcedure] Location is expired. Force refreshing...")
        // Refresh location
        if (!locationService.isCountryAllowed(locationSource, useCache = false)) {
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Location error, not updating couch rights.")
            return ProcedureResult.LocationError
        }

        // Update couch rights if needed
        if (couchRights.needsUpdate) {
            // As in the background path, the zone comes from the cached location, not from the
            // lookup just made.
            val zone = couchRights.location.zone.zoneOrUnavailable {
                IllegalStateException(
                    "addOrUpdateCouchRights: " +
                            "zone not available (end date is expired) #2 | " +
                            "couchRights: $couchRights."
                )
            }
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Updating couch rights with zone: $zone")
            when (val call = accountService.fetchTimeZone(zone)) {
                is Result2.Failure -> {
                    val error = call.throwable
                    if (shouldBlockCouchRightsError()) {
                        if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[error][GeoLocationProcedure] Couch rights update failed, notifying UI.\n$error").also { logHttpException(error) }
                        return ProcedureResult.CouchRightsRequestError(error)
                    } else {
                        if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[error][GeoLocationProcedure] Couch rights update failed, silently ignored.\n$error").also { logHttpException(error) }
                    }
                }

                is Result2.Success -> {
                    if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Couch rights for: $zone updated successfully.")
                }
            }
        }

        // Reads the store through getPreferencesStore instead of the couchRights argument, so the
        // result reflects the store after any fetchTimeZone call. If it is still not valid,
        // playback stops and the popup opens.
        return if (!accountService.getPreferencesStore().isValid) {
            showOutOfZoneErrorPopup()
            ProcedureResult.CouchRightsOutOfZoneError
        } else {
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[warning][GeoLocationProcedure] Couch rights are again valid...")
            ProcedureResult.Success
        }
    }

    /**
     * Mirrors processExpiredLocation, except that the cached location is checked with
     * isAllowedLocation and no fresh lookup is made.
     */
    private suspend fun processNonExpiredLocation(
        couchRights: CouchRightsCache,
    ): ProcedureResult {
        if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Location cache is still valid.")
        if (!locationService.isAllowedLocation(couchRights.location)) {
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[warning][GeoLocationProcedure] Couch rights expired and location error.")
            return ProcedureResult.LocationError
        }

        // Update couch rights if needed
        if (couchRights.needsUpdate) {
            val zone = couchRights.location.zone.zoneOrUnavailable {
                IllegalStateException(
                    "addOrUpdateCouchRights: " +
                            "zone not available (end date is expired) #3 | " +
                            "couchRights: $couchRights."
                )
            }
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Updating couch rights with zone: $zone")
            when (val call = accountService.fetchTimeZone(zone)) {
                is Result2.Failure -> {
                    val error = call.throwable
                    // This log runs on every failure and the branch below logs again, so
                    // logHttpException runs twice per failure when logging is on.
                    if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[error][GeoLocationProcedure] Couch rights update failed.\n$error").also { logHttpException(error) }
                    if (shouldBlockCouchRightsError()) {
                        if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[error][GeoLocationProcedure] Couch rights update failed, notifying UI.\n$error").also { logHttpException(error) }
                        return ProcedureResult.CouchRightsRequestError(error)
                    } else {
                        if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[error][GeoLocationProcedure] Couch rights failed. Ignored silently\n$error").also { logHttpException(error) }
                    }
                }

                is Result2.Success -> {
                    if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Couch rights for: $zone updated successfully.")
                }
            }
        }

        return if (!accountService.getPreferencesStore().isValid) {
            showOutOfZoneErrorPopup()
            ProcedureResult.CouchRightsOutOfZoneError
        } else {
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[warning][GeoLocationProcedure] Couch rights are again valid...")
            ProcedureResult.Success
        }
    }

    /**
     * TVE accounts skip couch rights entirely. A missing last known location becomes
     * Location.empty, which counts as expired and so forces a fresh lookup.
     */
    private suspend fun processTveCustomer(): ProcedureResult {
        val location = (locationService.getLastKnownLocation() ?: Location.empty)

        if (isLocationExpired(location)) {
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Location for TVE customer is expired. Requesting new one.")
            // After a refresh, the outcome depends only on isCountryAllowed's fresh result;
            // isAllowedLocation is not called here.
            return if (locationService.isCountryAllowed(locationSource, useCache = false)) {
                if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Location allowed..")
                ProcedureResult.Success
            } else {
                if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[error][GeoLocationProcedure] Location not allowed..")
                ProcedureResult.LocationError
            }
        }

        // An unexpired location is checked against isAllowedLocation alone, with no network
        // refresh.
        return if (!locationService.isAllowedLocation(location)) {
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[error][GeoLocationProcedure] Location not expired - but country not allowed...")
            ProcedureResult.LocationError
        } else {
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] TVE Customer validation success - Location is not expired (next sync in: ${getRemainingCacheMinutes(location)}min)")
            ProcedureResult.Success
        }
    }

    // Logs status code and error body of the first HttpException in the cause chain.
    private fun logHttpException(error: Throwable) {
        // The walk starts at error itself, so an HttpException passed directly is found without
        // looking at its causes.
        val http = generateSequence(error) { next -> next.cause }
            .filterIsInstance<HttpException>()
            .firstOrNull()

        http?.let {
            val raw = it.code()
            // Reading the error body with string() consumes it, so the body cannot be read again
            // from this response afterwards.
            val body = it.response()?.errorBody()?.string()
            // This log is not gated by the debug flags itself. Every caller reaches it only from
            // inside a gated also block.
            Firebase.crashlytics.log("[error][GeoLocationProcedure] HttpException: $raw | $body")
        }
    }

    /**
     * The checks run in a fixed order: VIP, then TVE, then couch-rights validity. A TVE account
     * with a VIP profile therefore returns Success without any location check.
     */
    suspend fun execute(): ProcedureResult {
        if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Geo location procedure starting...")

        // Read before the VIP and TVE checks, but used only on the couch-rights paths.
        val couchRights = accountService.getPreferencesStore()

        // with(UserType2) brings the isVip extension into scope for the profile.
        if (with(UserType2) { accountService.profile.isVip() }) {
            if (!isDebugEnabled && !isDebugCheck) Firebase.crashlytics.log("[debug][GeoLocationProcedure] Geo location procedure bypassed for VIP.")
            return ProcedureResult.Success
        }

        if (accountService.getAuthState().isTve()) {
            return processTveCustomer()
        }

        // A store that is not valid goes down the end-date-reached path, which awaits its checks.
        // A valid store returns Success at once.
        return if (!couchRights.isValid) {
            processAfterEndDate(couchRights)
        } else {
            processBeforeEndDate(couchRights)
        }
    }
}
