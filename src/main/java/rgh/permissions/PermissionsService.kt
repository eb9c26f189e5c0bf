package rgh.permissions

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import com.velnevan.model.exception.MSGPlusException
import java.lang.ref.WeakReference
import androidx.core.content.ContextCompat
import app.errordialog.ErrorDialogs.createPermissionBlockedDialog
import app.ui.util.registerActivityCallbacks
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.koin.core.component.KoinComponent
import app.debug.isDebugBuild
import app.debug.isLoggingMuted as isLocalLogging
import app.debug.tagOf as logTag
import rgh.message.MessageApi
import app.service2.CoroutineServiceHolder
import app.location.appSettingsIntent

/**
 * Requests permissions through the [PermissionRequester] and reports the result.
 *
 * ## Permission Request Flow
 *
 * ```
 * requestLocationPermissions()
 * ↓
 * Check if permissions already granted
 * ├─ Yes → Return true
 * └─ No → requestPermissions()
 *         ↓
 *         Request through the permission requester
 *         ├─ Granted → Return true
 *         └─ Denied → shouldShowLocationRationale()
 *                     ├─ Yes → Show rationale dialog
 *                     │       ├─ Retry → Request again, return its result
 *                     │       └─ Settings → openAppSettings()
 *                     └─ No → Return false
 * ```
 *
 */
class PermissionsService(
    private val application: Application,
    private val messageService: MessageApi,
    override val serviceProperties: CoroutineServiceHolder
) : PermissionsContract, KoinComponent {

    /**
     * A null field and a cleared reference both make requests throw
     * PermissionsRequesterNotAvailable. A weak reference does not keep the requester reachable.
     */
    private var requesterRef: WeakReference<PermissionRequester>? = null

    /**
     * Ensures that only one permission request sequence is active at a time.
     */
    private val mutex = Mutex()

    /**
     * Reference to current Activity for launching system settings.
     */
    private val activityRef by application.registerActivityCallbacks()

    /**
     * Requests permissions from the user through the permission requester.
     *
     * @param permissions Array of permission strings to request
     * @return `true` if the permissions are granted, `false` otherwise
     * @throws MSGPlusException.Permissions.PermissionsRequesterNotAvailable
     *         if the permission requester is not available
     */
    private suspend fun requestPermissions(permissions: Array<String>): Boolean {
        // Copied to a local so the null check and get() act on the same reference.
        val requesterRef = requesterRef
            ?: throw MSGPlusException.Permissions.PermissionsRequesterNotAvailable
        val requester = requesterRef.get()
            ?: throw MSGPlusException.Permissions.PermissionsRequesterNotAvailable
        if (!isDebugBuild() && !isLocalLogging()) {
            Firebase.crashlytics
                .log("[debug][${logTag(this)}] " + "Trying to obtain permissions: ${permissions.contentToString()}")
        } else {
            // Result unused; no local log output.
            logTag(this)
        }
        // A granted result returns at once, without the rationale check or dialog.
        val result = requester.requestPermissions(permissions)
        if (!isDebugBuild() && !isLocalLogging()) {
            Firebase.crashlytics
                .log("[debug][${logTag(this)}] " + "Permissions request status: $result")
        } else {
            // Result unused; no local log output.
            logTag(this)
        }
        if (result) {
            return true
        }

        // Reached only after a denial. It throws if the requester was cleared in the meantime.
        val showRationale = this.shouldShowLocationRationale()
        if (!showRationale) {
            return false
        }

        /**
         * The dialog gives users the option to:
         * - Retry the permission request, whose result is sent to [response]
         * - Go to app settings to manually enable permissions
         */
        val response = CompletableDeferred<Boolean>()

        messageService.openMessage(
            createPermissionBlockedDialog(
                onRetry = {
                    /**
                     * Launches a new coroutine in the service scope to re-request
                     * permissions while the dialog is displayed.
                     */
                    serviceScope.launch {
                        // Uses the requester captured above, so a retry works even if the weak
                        // reference has been cleared since.
                        val requestStatus = requester.requestPermissions(permissions)
                        response.complete(requestStatus)
                    }
                },
                onGoToPermissionsSettings = {
                    /**
                     * Opens the Android system settings for this app where users
                     * can manually enable permissions.
                     */
                    this.openAppSettings()
                    response.complete(false)
                }
            )
        )

        /**
         * `await()` suspends the coroutine until `response.complete(boolean)` is called.
         */
        val status = response.await()

        if (!isDebugBuild() && !isLocalLogging()) {
            Firebase.crashlytics
                .log("[debug][${logTag(status)}] " + "Permissions status after rationale: $status")
        } else {
            // Result unused; no local log output.
            logTag(status)
        }
        return status
    }

    /**
     * Checks if the app should show a rationale for requesting location permissions.
     *
     * @return `true` if either fine or coarse location rationale should be shown
     * @throws MSGPlusException.Permissions.PermissionsRequesterNotAvailable
     *         if the permission requester is not available
     */
    @Throws(MSGPlusException.Permissions.PermissionsRequesterNotAvailable::class)
    private fun shouldShowLocationRationale(): Boolean {
        val requesterRef = requesterRef
            ?: throw MSGPlusException.Permissions.PermissionsRequesterNotAvailable
        val requester = requesterRef.get()
            ?: throw MSGPlusException.Permissions.PermissionsRequesterNotAvailable
        // True if either permission reports true. A single one is enough to offer the dialog.
        val result = requester.hasPermission(ACCESS_FINE_LOCATION) ||
            requester.hasPermission(ACCESS_COARSE_LOCATION)
        if (!isDebugBuild() && !isLocalLogging()) {
            Firebase.crashlytics
                .log("[debug][${logTag(result)}] " + "Should show rationale for location permissions: $result")
        } else {
            // Result unused; no local log output.
            logTag(result)
        }
        return result
    }

    /**
     * Whether location-related permissions are granted.
     *
     * @return `true` if both fine and coarse location permissions are granted
     */
    private fun hasLocationPermissions(): Boolean {
        val fineLocationGranted = ContextCompat.checkSelfPermission(application, ACCESS_FINE_LOCATION) == 0
        val coarseLocationGranted = ContextCompat.checkSelfPermission(application, ACCESS_COARSE_LOCATION) == 0
        // Both must be granted. Holding only coarse location still leads to a request for both.
        val granted = fineLocationGranted && coarseLocationGranted
        if (!isDebugBuild() && !isLocalLogging()) {
            Firebase.crashlytics
                .log(
                    "[debug][${logTag(granted)}] " +
                        "Are location permissions granted: fineLocationGranted=$fineLocationGranted" +
                        "  | coarseLocationGranted=$coarseLocationGranted"
                )
        } else {
            // Result unused; no local log output.
            logTag(granted)
        }
        return granted
    }

    /**
     * Opens the app-specific system settings screen.
     */
    private fun openAppSettings() {
        if (!isDebugBuild() && !isLocalLogging()) {
            Firebase.crashlytics
                .log("[debug][PermissionsService] Opening app system settings.")
        }
        // With no current activity, nothing is opened and no error is raised.
        val activity = activityRef.get()
        activity?.run { startActivity(appSettingsIntent()) }
    }

    /**
     * Requests location permissions from the user.
     *
     * 1. Checks if permissions are already granted
     * 2. If not, requests permissions through the permission requester
     * 3. If denied and rationale should be shown, displays rationale dialog
     * 4. User can choose to retry or open settings
     *
     * @return `true` if all required location permissions are granted
     * @throws MSGPlusException.Permissions.PermissionsRequesterNotAvailable
     *         if permission requester is not accessible
     */
    override suspend fun requestLocationPermissions(): Boolean {
        // Called outside try, so a cancellation while waiting here does not run the release in
        // finally.
        mutex.lock(null)
        try {
            // Checked while holding the mutex, so a caller that waited sees grants from the
            // previous sequence and skips the prompt.
            if (this@PermissionsService.hasLocationPermissions()) {
                return true
            }
            return this@PermissionsService.requestPermissions(
                arrayOf(
                    ACCESS_COARSE_LOCATION,
                    ACCESS_FINE_LOCATION,
                )
            )
        } finally {
            // Runs on return, on a thrown PermissionsRequesterNotAvailable and on cancellation, so
            // a failed sequence does not block the next.
            mutex.unlock(null)
        }
    }

    private companion object
}
