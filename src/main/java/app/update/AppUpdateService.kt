/*
 * Decides whether the installed app version may keep running: it calls the supplied callback when
 * it may, and otherwise steers the user to an update. Each check launches a coroutine in the
 * service scope. TV devices skip the Play update API and compare the built-in version with the
 * configured minimum, opening a fixed navigation target when the version is too old. Other devices
 * first ask the Play update manager whether an update is available or already running, and force
 * the immediate update flow only when the config minimum also rejects the current version. If
 * update info cannot be read, the same config comparison decides, and a retry dialog reruns the
 * whole check.
 */
package app.update

import android.app.Application
import app.config.ConfigServiceContract
import rgh.context.isDebugCheck
import rgh.context.debugEnabled as isDebugEnabled
import app.errordialog.ErrorDialogs
import rgh.message.MessageApi
import app.navigation2.NavigationService
import app.service2.CoroutineServiceHolder
import app.ui.util.hasLeanbackFeature
import app.ui.util.registerActivityCallbacks
import app.update2.toInfoString
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.model.config.AppVersion
import com.velnevan.model.navigation.NavigationTarget
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import retrofit2.HttpException

/**
 * On the paths where the version is accepted, onCheckPass is invoked once per check; blocking
 * paths never call it.
 */
class AppUpdateService(
    app: Application,
    override val serviceProperties: CoroutineServiceHolder,
    private val messageService: MessageApi,
    private val configService: ConfigServiceContract,
    private val navigationService: NavigationService,
    private val updateTarget: NavigationTarget,
) : AppVersionChecker {

    /**
     * Built from the application context rather than an activity; it is used both to query update
     * info and to launch the update flow.
     */
    private val appUpdateManager = AppUpdateManagerFactory.create(app.applicationContext)
    private val activityRef by app.registerActivityCallbacks()
    private val isTvDevice = app.hasLeanbackFeature()


    /**
     * Suspends until the config flow emits a non-null value, then returns that first one; each
     * call collects anew.
     */
    private suspend fun getConfig() = configService.configFlow.filterNotNull().first()

    private fun isUpdateAvailable(appUpdateInfo: AppUpdateInfo) =
        appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE

    private fun isUpdateInProgress(appUpdateInfo: AppUpdateInfo) =
        appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS

    private fun isDebugBuild() = with("4.14.1") {
        startsWith("QA_mobile_") || startsWith("QA_tv_") || startsWith("devbuild")
    }

    /**
     * True when the built-in version compares below the config's minimum Android version.
     */
    private suspend fun isConfigVersionNotAllowed(): Boolean {
        val appVersion = AppVersion.from("4.14.1")
        val minimumAppVersion = getConfig().androidMinimumAppVersion
        // A version that cannot be parsed or a missing minimum throws here, which ends the
        // launched coroutine instead of passing the check.
        if (appVersion == null || minimumAppVersion == null)
            throw NullPointerException()
        // Crashlytics logging here and throughout is gated so it runs only when both debug flags
        // are false.
        if (!isDebugEnabled && !isDebugCheck)
            Firebase.crashlytics.log("[debug][AppUpdateService] appVersion: $appVersion, minimumAppVersion: $minimumAppVersion")
        return appVersion < minimumAppVersion
    }

    /**
     * Launches Play's IMMEDIATE update UI with request code 1001 on the current activity; with no
     * activity it only logs, and since onCheckPass is not called, the check stops there.
     */
    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        val activity = activityRef.get()
        if (activity != null) {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                activity,
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(),
                1001
            )
        } else {
            if (!isDebugEnabled && !isDebugCheck)
                Firebase.crashlytics.log("[error][AppUpdateService] Cannot update app. NULL Activity.")
        }
    }

    private fun openUpdateTarget() = navigationService.setPendingTarget(updateTarget)

    override fun checkIsAppVersionValid(onCheckPass: () -> Unit) {
        serviceScope.launch {
            // The TV path uses config alone: no Play update query is made.
            if (isTvDevice) {
                if (!isDebugEnabled && !isDebugCheck)
                    Firebase.crashlytics.log("[debug][AppUpdateService] App Update TV device")
                // Blocks only when the config rejects this version and the version name has none
                // of the debug prefixes; otherwise it passes.
                if (isConfigVersionNotAllowed() && !isDebugBuild()) {
                    if (!isDebugEnabled && !isDebugCheck)
                        Firebase.crashlytics.log("[debug][AppUpdateService] App Update starting update flow without API support")
                    openUpdateTarget()
                } else {
                    if (!isDebugEnabled && !isDebugCheck)
                        Firebase.crashlytics.log("[debug][AppUpdateService] App Update check passed")
                    onCheckPass()
                }
            } else {
                // Cancellation is rethrown, other exceptions become a failed result
                val result = try {
                    // await suspends on the Play Core task, and its failures surface as exceptions
                    // caught below.
                    Result.success(appUpdateManager.getAppUpdateInfo().await())
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    Result.failure(e)
                }
                // onSuccess and onFailure are inline, which allows the suspend config reads inside
                // them; an exception thrown inside onSuccess leaves the coroutine and never
                // reaches onFailure.
                result
                    .onSuccess { appUpdateInfo ->
                        if (!isDebugEnabled && !isDebugCheck)
                            Firebase.crashlytics.log("[debug][AppUpdateService] " + appUpdateInfo.toInfoString())

                        val isAppRequireUpdate = isUpdateAvailable(appUpdateInfo)
                        val isAppUpdateInProgress = isUpdateInProgress(appUpdateInfo)

                        if (!isDebugEnabled && !isDebugCheck)
                            Firebase.crashlytics.log("[debug][AppUpdateService] App Update isAppRequireUpdate=$isAppRequireUpdate, isAppUpdateInProgress=$isAppUpdateInProgress")

                        // Cases: no update offered → pass. Update offered or in progress but
                        // config minimum met → pass. Config rejects the version → immediate
                        // update, or pass for a debug build.
                        if (isAppRequireUpdate || isAppUpdateInProgress) {
                            if (isConfigVersionNotAllowed()) {
                                if (isDebugBuild()) {
                                    if (!isDebugEnabled && !isDebugCheck)
                                        Firebase.crashlytics.log("[debug][AppUpdateService] New version available but detected debug build. Update skipped.")
                                    onCheckPass()
                                } else {
                                    if (!isDebugEnabled && !isDebugCheck)
                                        Firebase.crashlytics.log("[debug][AppUpdateService] App Update starting update flow")
                                    startUpdateFlow(appUpdateInfo)
                                }
                            } else {
                                if (!isDebugEnabled && !isDebugCheck)
                                    Firebase.crashlytics.log("[debug][AppUpdateService] App Update check passed")
                                onCheckPass()
                            }
                        } else {
                            if (!isDebugEnabled && !isDebugCheck)
                                Firebase.crashlytics.log("[debug][AppUpdateService] App Update check passed")
                            onCheckPass()
                        }
                    }
                    .onFailure { throwable ->
                        if (!isDebugEnabled && !isDebugCheck) {
                            // The cause walk below runs under the same debug-flag gate, so HTTP
                            // details are gathered only when logging is on.
                            Firebase.crashlytics.log("[error][AppUpdateService] App Update Info Failure: $throwable\n$throwable")
                            // Look through the cause chain for an HTTP error
                            var cause: Throwable? = throwable
                            // Stops at the first HttpException in the chain, or ends at null when
                            // there is none. For example, an IOException wrapping an HttpException
                            // yields the inner one.
                            while (cause != null && cause !is HttpException) {
                                cause = cause.cause
                            }
                            val httpException = cause
                            if (httpException != null) {
                                val code = httpException.code()
                                // A missing response or error body is logged as null.
                                val errorBody = httpException.response()?.errorBody()?.string()
                                Firebase.crashlytics.log("[error][AppUpdateService] HttpException: $code | $errorBody")
                            }
                        }
                        // Without update info, config alone decides: a rejected non-debug version
                        // gets a retry dialog, and anything else passes.
                        if (isConfigVersionNotAllowed() && !isDebugBuild()) {
                            // The retry reruns the entire check with the same callback in a fresh
                            // coroutine, including a new Play query.
                            messageService.openMessage(ErrorDialogs.createRetryDialog { checkIsAppVersionValid(onCheckPass) })
                        } else {
                            onCheckPass()
                        }
                    }
            }
        }
    }

}
