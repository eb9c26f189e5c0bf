/*
 * Keeps per-activity choices for screen orientation, system-bar visibility and bar icon tint,
 * stored in maps keyed by the activity's class name and resolved against the activity held by
 * activityRef. The lifecycle callbacks from registerActivityCallbacks reapply these choices when
 * an activity is created, started or resumed. Between enableAutoRotation and disableAutoRotation,
 * an OrientationEventListener publishes sensor readings to orientationFlow, but only while the
 * cached system auto-rotate setting is on; a ContentObserver keeps that cache current.
 * requestOrientation stores an override and then calls applyRequestedOrientation, which maps it to
 * an ActivityInfo constant and writes it only when it differs from the current one. Log lines
 * become Crashlytics breadcrumbs, except in debug builds and unit tests.
 */
package app.display

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_BEHIND
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_USER
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.view.OrientationEventListener
import androidx.compose.foundation.layout.PaddingValues
import rgh.context.ErrorReporter
import rgh.coroutines.createServiceSharedFlow
import rgh.coroutines.createStateFlowProperty
import app.player.model.DeviceOrientation
import app.player.model.PlayerCoordinates
import app.player.model.ScreenOrientation
import app.player.model.Visibility
import app.service2.CoroutineServiceHolder
import app.ui.util.isAutoRotateEnabled
import app.ui.util.isGoogleTvFlag
import app.ui.util.isTvUiMode
import app.ui.util.registerActivityCallbacks
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import java.lang.ref.WeakReference
import retrofit2.HttpException
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * onActivityCreated also reapplies the stored inset and icon choices, but all three reapply paths
 * read their overrides through currentActivity, not the callback argument, so they match only when
 * activityRef already points at that activity.
 */
class OrientationController(
    override val serviceProperties: CoroutineServiceHolder,
    app: Application
) : DisplayController {
    // region ACTIVITY LIFECYCLE
    private val activityRef: WeakReference<Activity> by app.registerActivityCallbacks(
        onActivityResumed = { applyRequestedOrientation(it) },
        onActivityStarted = { applyRequestedOrientation(it) },
        onActivityCreated = {
            applyRequestedOrientation(it)
            requestInset(insetOverride)
            setLightSystemBarIcons(lightSystemBarIcons)
        }
    )
    // endregion

    private val currentActivity: Activity?
        get() = activityRef.get()

    // region CUSTOM ORIENTATION SETTINGS
    private var orientationListenerEnabled = false
    /**
     * Keyed by Activity class name; shown code only adds or replaces entries, never removes them,
     * so a choice lasts for the life of this controller.
     */
    private var orientationOverrides: MutableMap<String, ScreenOrientation> =
        mutableMapOf<String, ScreenOrientation>()
    /**
     * Resolves to DEFAULT when there is no activity or the activity's class has no entry.
     */
    private val orientationOverride: ScreenOrientation
        get() = lookupOverride(orientationOverrides, ScreenOrientation.DEFAULT)
    /**
     * System-bar visibility choices per activity class, applied by requestInset.
     */
    private var insetOverrides: MutableMap<String, Visibility> = mutableMapOf<String, Visibility>()
    /**
     * Falls back to VISIBLE, so activities without a request keep their bars shown.
     */
    private val insetOverride: Visibility
        get() = lookupOverride(insetOverrides, Visibility.VISIBLE)
    /**
     * Icon tint choices per activity class, recorded by setLightSystemBarIcons.
     */
    private var lightIconOverrides: MutableMap<String, Boolean> = mutableMapOf<String, Boolean>()
    /**
     * false is the fallback, which gives the bars a light appearance, meaning dark icons.
     */
    private val lightSystemBarIcons: Boolean
        get() = lookupOverride(lightIconOverrides, false)
    // endregion

    // region EDGE-TO-EDGE PADDING VALUES
    @Volatile
    private var contentPadding: PaddingValues = PaddingValues()

    @Volatile
    private var systemBarPadding: PaddingValues = PaddingValues()

    @Volatile
    private var cutoutPadding: PaddingValues = PaddingValues()
    // endregion

    // region DEVICE SIZE FLOW
    private val sizeState = createStateFlowProperty(PlayerCoordinates.ZERO)
    // endregion

    // region SENSOR ORIENTATION FLOW
    private val sensorOrientationState = createServiceSharedFlow(DeviceOrientation.PORTRAIT)
    /**
     * Assigning this publishes through sensorOrientationState, the same holder that backs
     * orientationFlow; it starts as PORTRAIT before any reading arrives.
     */
    private var sensorOrientation: DeviceOrientation by sensorOrientationState
    // endregion

    // region AUTO ROTATE / ACCELEROMETER
    // cache the auto-rotate setting on creation
    @Volatile
    private var autoRotate: Boolean = app.contentResolver.isAutoRotateEnabled()

    private val accelerometerSettingsListener = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // The cache is refreshed only when an activity is available; with none, autoRotate
            // keeps its old value until the setting changes again.
            this@OrientationController
                .currentActivity
                ?.also { autoRotate = it.contentResolver.isAutoRotateEnabled() }
        }
    }

    // region SENSOR LISTENER
    private val orientationListener = object : OrientationEventListener(app.applicationContext) {
        override fun onOrientationChanged(orientation: Int) {
            // Readings are angles in degrees, or ORIENTATION_UNKNOWN when the device lies flat;
            // while auto-rotate is off, every reading is dropped and orientationFlow keeps its
            // last value.
            if (orientation != ORIENTATION_UNKNOWN && autoRotate) {
                setSensorOrientation(DeviceOrientation.from(orientation))
            }
        }
    }
    // endregion
    // endregion

    init {
        // Without an accelerometer no observer is registered, so autoRotate stays at the value
        // read at construction.
        if (app.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
            logDebug { "Registering accelerometer sensor." }
            // notifyForDescendants is false, so only changes to this exact setting URI trigger
            // onChange.
            app.contentResolver.registerContentObserver(
                android.provider.Settings.System.getUriFor("accelerometer_rotation"),
                /* notifyForDescendants = */
                false,
                accelerometerSettingsListener
            )
        }
    }

    // region CUSTOM DEVICE SETTINGS
    private fun <T> lookupOverride(map: Map<String, T>, default: T): T =
        with(currentActivity) {
            // A null activity skips the map; the trailing elvis also covers a stored value that is
            // itself null when T is nullable.
            if (this != null) {
                map.getOrDefault(activityKey, default) ?: default
            } else {
                default
            }
        }

    /**
     * Two instances of the same Activity subclass share one key, and therefore one set of
     * overrides.
     */
    private val Activity.activityKey: String
        get() = this::class.java.name
    // endregion

    // region SENSOR ORIENTATION & LIGHT-STATUS-BAR-ICONS
    @JvmName("updateSensorOrientation")
    private fun setSensorOrientation(orientation: DeviceOrientation) {
        // The JvmName gives this method its own JVM name, separate from the setter generated for
        // the delegated sensorOrientation property, which has the same signature.
        sensorOrientation = orientation
    }

    /**
     * Used only for ScreenOrientation.DEFAULT; the USER_ variants allow sensor rotation within one
     * axis, subject to the user's rotation lock.
     */
    private fun resolveDefaultOrientation(context: Context): Int {
        return if (context.isTvUiMode() || context.isGoogleTvFlag()) {
            // TV devices default to landscape
            SCREEN_ORIENTATION_USER_LANDSCAPE
        }
        // all other devices default to portrait
        else SCREEN_ORIENTATION_USER_PORTRAIT
    }

    /**
     * Public but not part of DisplayController; with no activity, the call returns without
     * recording anything.
     */
    fun setLightSystemBarIcons(isLight: Boolean) {
        val activity: Activity =
            currentActivity ?: return
        logDebug { "setLightSystemBarIcons: $isLight for: ${ErrorReporter.describeClass(activity)}." }
        // Recorded before applying, so onActivityCreated can reapply the choice for a later
        // instance of the same class.
        lightIconOverrides[activity.activityKey] = isLight
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).run {
            // Inverted because a light bar appearance means dark icons; isLight = true therefore
            // sets both appearances to false, giving light icons.
            val value = isLight.not()
            isAppearanceLightStatusBars = value
            isAppearanceLightNavigationBars = value
        }
    }
    // endregion

    // region UTILS
    private fun hideSystemUi(activity: Activity) {
        logDebug { "Hiding system UI for: ${ErrorReporter.describeClass(activity)}." }
        // Content is drawn behind the bars in both hide and show paths, so layout does not jump
        // when the bars toggle.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        WindowCompat.getInsetsController(
            activity.window,
            activity.window.decorView
        ).run {
            hide(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
            )
            // hidden system bars reappear transiently on swipe
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * Turns ActivityInfo orientation constants into readable names for log lines; any other value
     * falls back to its number, for example -5 becomes "-5".
     */
    private val Int.orientationName: String
        get() = when (this) {
            SCREEN_ORIENTATION_BEHIND -> "SCREEN_ORIENTATION_BEHIND"
            SCREEN_ORIENTATION_FULL_SENSOR -> "SCREEN_ORIENTATION_FULL_SENSOR"
            SCREEN_ORIENTATION_FULL_USER -> "SCREEN_ORIENTATION_FULL_USER"
            SCREEN_ORIENTATION_LANDSCAPE -> "SCREEN_ORIENTATION_LANDSCAPE"
            SCREEN_ORIENTATION_LOCKED -> "SCREEN_ORIENTATION_LOCKED"
            SCREEN_ORIENTATION_NOSENSOR -> "SCREEN_ORIENTATION_NOSENSOR"
            SCREEN_ORIENTATION_PORTRAIT -> "SCREEN_ORIENTATION_PORTRAIT"
            SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> "SCREEN_ORIENTATION_REVERSE_LANDSCAPE"
            SCREEN_ORIENTATION_REVERSE_PORTRAIT -> "SCREEN_ORIENTATION_REVERSE_PORTRAIT"
            SCREEN_ORIENTATION_SENSOR -> "SCREEN_ORIENTATION_SENSOR"
            SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> "SCREEN_ORIENTATION_SENSOR_LANDSCAPE"
            SCREEN_ORIENTATION_SENSOR_PORTRAIT -> "SCREEN_ORIENTATION_SENSOR_PORTRAIT"
            SCREEN_ORIENTATION_UNSPECIFIED -> "SCREEN_ORIENTATION_UNSPECIFIED"
            SCREEN_ORIENTATION_USER -> "SCREEN_ORIENTATION_USER"
            SCREEN_ORIENTATION_USER_LANDSCAPE -> "SCREEN_ORIENTATION_USER_LANDSCAPE"
            SCREEN_ORIENTATION_USER_PORTRAIT -> "SCREEN_ORIENTATION_USER_PORTRAIT"
            else -> this.toString()
        }

    // Crashlytics breadcrumbs are only written outside debug builds and tests
    private inline fun logDebug(message: () -> String) {
        // The message lambda is inline and runs only inside this check, so building the string
        // costs nothing in debug builds and tests.
        if (!ErrorReporter.isDebugBuild() && !ErrorReporter.isUnitTest()) {
            Firebase.crashlytics.log("[debug][$TAG] ${message()}")
        }
    }

    private inline fun logError(message: () -> String) {
        // Same gate as logDebug, with an error prefix.
        if (!ErrorReporter.isDebugBuild() && !ErrorReporter.isUnitTest()) {
            Firebase.crashlytics.log("[error][$TAG] ${message()}")
        }
    }

    /**
     * Logs the message together with the throwable, then looks further down for HTTP details.
     */
    private inline fun logError(error: Throwable, message: () -> String) {
        if (!ErrorReporter.isDebugBuild() && !ErrorReporter.isUnitTest()) {
            Firebase.crashlytics.log("[error][$TAG] ${message()}\n$error")
            // also log the first HttpException in the cause chain with its error body
            var cause: Throwable? = error
            // Follows cause links until it reaches the first HttpException or the end of the
            // chain; for example, an IOException wrapping an HttpException stops at the second
            // link.
            while (cause != null && cause !is HttpException) {
                cause = cause.cause
            }
            if (cause is HttpException) {
                // The error body is read as text; when there is no response or body, the log shows
                // null.
                val body = cause.response()?.errorBody()?.string()
                Firebase.crashlytics.log("[error][$TAG] HttpException: ${cause.code()} | $body")
            }
        }
    }
    // endregion

    private companion object {
        /**
         * Prefixes every breadcrumb so lines from this controller can be found in Crashlytics
         * logs.
         */
        const val TAG = "DisplayService"
    }

    /**
     * Each read returns a new read-only view over the same shared flow, so collectors cannot emit
     * into it.
     */
    override val orientationFlow: Flow<DeviceOrientation>
        get() = sensorOrientationState.getFlow().asSharedFlow()

    override fun enableAutoRotation() {
        // Neither toggle reapplies the orientation; the flag change takes effect at the next
        // requestOrientation or lifecycle callback.
        orientationListener.enable()
        orientationListenerEnabled = true
        logDebug { "enable OrientationEventListener" }
    }

    override fun disableAutoRotation() {
        // The flag is cleared before the listener stops, so a later applyRequestedOrientation no
        // longer pins landscape to the last sensor side.
        orientationListenerEnabled = false
        orientationListener.disable()
        logDebug { "disable OrientationEventListener" }
    }

    override fun requestOrientation(orientation: ScreenOrientation) {
        val activity: Activity? = currentActivity
        if (activity != null) {
            // Stored per activity class before applying; with no activity, nothing is stored and
            // the request is only logged.
            orientationOverrides[activity.activityKey] = orientation
            logDebug { "Requesting orientation: $orientation for ${ErrorReporter.describeClass(activity)}." }
            applyRequestedOrientation(activity)
        } else {
            logError { "Cannot request orientation: $orientation, no Activity." }
        }
    }

    override fun requestInset(inset: Visibility) {
        val activity = currentActivity
        if (activity != null) {
            logDebug { "Requesting display inset: $inset for ${ErrorReporter.describeClass(activity)}" }
            // Stored first and then read back through insetOverride, which returns this same value
            // while currentActivity is unchanged.
            insetOverrides[activity.activityKey] = inset
            when (insetOverride) {
                Visibility.VISIBLE -> showSystemUi(activity)
                Visibility.GONE -> hideSystemUi(activity)
            }
        } else {
            logError { "Cannot request inset: $inset, no Activity." }
        }
    }

    private fun applyRequestedOrientation(activity: Activity) {
        // Example: a LANDSCAPE request with the listener enabled and a last reading of
        // LANDSCAPE_REVERSE gives SCREEN_ORIENTATION_REVERSE_LANDSCAPE; if the last reading is
        // PORTRAIT, it gives SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
        val activityInfoOrientation = when (orientationOverride) {
            ScreenOrientation.PORTRAIT -> SCREEN_ORIENTATION_SENSOR_PORTRAIT
            // while the orientation listener is enabled, a landscape request follows the
            // sensor's landscape side; otherwise it uses sensor landscape
            ScreenOrientation.LANDSCAPE -> {
                if (orientationListenerEnabled) {
                    // Uses the last published sensor value, which can be out of date if
                    // auto-rotate was off when the device turned.
                    when (sensorOrientation) {
                        DeviceOrientation.LANDSCAPE ->
                            SCREEN_ORIENTATION_LANDSCAPE

                        DeviceOrientation.LANDSCAPE_REVERSE ->
                            SCREEN_ORIENTATION_REVERSE_LANDSCAPE

                        DeviceOrientation.PORTRAIT -> SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    }
                } else SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }

            ScreenOrientation.SENSOR -> SCREEN_ORIENTATION_SENSOR
            ScreenOrientation.DEFAULT ->
                resolveDefaultOrientation(activity)
        }
        // Skips writing a value the activity already has, so repeated start and resume callbacks
        // issue no new requests.
        if (activityInfoOrientation != activity.requestedOrientation) {
            logDebug {
                "Setting orientation: ${activityInfoOrientation.orientationName} for: ${ErrorReporter.describeClass(activity)}"
            }
            // A failure is logged, and the activity keeps its previous requested orientation.
            try {
                activity.requestedOrientation = activityInfoOrientation
            } catch (e: Exception) {
                logError(e) {
                    "Cannot set requested orientation: $activityInfoOrientation for: ${ErrorReporter.describeClass(activity)}"
                }
            }
        }
    }

    private fun showSystemUi(activity: Activity) {
        logDebug { "Showing system UI for: ${ErrorReporter.describeClass(activity)}." }
        // Mirrors hideSystemUi: the decor stays edge-to-edge, and only the status and navigation
        // bars are made visible again.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        WindowCompat.getInsetsController(
            activity.window,
            activity.window.decorView
        ).show(
            WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
        )
    }
}
