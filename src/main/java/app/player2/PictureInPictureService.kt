/*
 * Keeps the player in step with Android picture-in-picture. A mode-change listener, added to each
 * created activity that supports it, stores the mode in a state flow. On entry it switches the
 * controller's display mode to PIP and registers a broadcast receiver that turns media-control
 * intents into controller calls; on exit it restores the saved mode and unregisters. Activity
 * start and stop add and drop that receiver while the mode is on. updateState sends the task back
 * on terminal states and, for VOD content, picks the picture-in-picture buttons pushed to the
 * activity.
 */
package app.player2

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Rational
import java.lang.ref.WeakReference
import androidx.core.app.OnPictureInPictureModeChangedProvider
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import app.debug.isDebugBuild
import app.debug.isTestBuild
import app.common.noop
import rgh.coroutines.createStateFlowProperty
import app.ui.util.registerActivityCallbacks
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.mediacontrol.MediaControlActions
import app.mediacontrol.MediaControlType
import app.playback.state.DisplayMode
import app.playback.state.PlaybackState2
import app.playback.state.PlaybackType

class PictureInPictureService(
    app: Application
) : PlayerHost, KoinComponent {

    /**
     * Resolved through Koin on first access, not at construction.
     */
    private val controller: PlayerController by inject()

    /**
     * Backs isInPictureInPictureMode and the flow from observeInPictureInPicture; false until the
     * first mode-change callback.
     */
    private val isInPictureInPictureModeProperty = createStateFlowProperty(initialValue = false)

    private val appOpsManager: AppOpsManager =
        app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

    /**
     * Only activities that implement OnPictureInPictureModeChangedProvider get the listener, so
     * others never change the flag. Start and stop touch the receiver only while the flag is true,
     * so control broadcasts are received just while a picture-in-picture activity is started.
     */
    private val activityRef: WeakReference<Activity> by app.registerActivityCallbacks(
        onActivityCreated = { activity ->
            val provider = activity as? OnPictureInPictureModeChangedProvider
            provider?.addOnPictureInPictureModeChangedListener(pipModeListener)
        },
        onActivityStarted = {
            if (isInPictureInPictureMode) {
                registerReceiver()
            }
        },
        onActivityStopped = {
            if (isInPictureInPictureMode) {
                unregisterReceiver()
            }
        },
        onActivityDestroyed = { activity ->
            val provider = activity as? OnPictureInPictureModeChangedProvider
            provider?.removeOnPictureInPictureModeChangedListener(pipModeListener)
        },
    )

    /**
     * Built from the application context the first time an action is read.
     */
    private val pipActions by lazy { MediaControlActions(app.applicationContext) }

    private companion object

    // Crash reports only get these lines outside debug and test builds.
    private fun log(level: String, message: String) {
        if (!isDebugBuild() && !isTestBuild()) {
            Firebase.crashlytics.log("[$level][PictureInPictureService] $message")
        }
    }

    /**
     * Does nothing outside picture-in-picture. moveTaskToBack(true) moves the whole task even when
     * the activity is not its root. A cleared reference is only logged.
     */
    private fun moveToBackground() {
        if (isInPictureInPictureMode) {
            log("debug", "Moving Pip task to back.")
            activityRef.get()
                ?.let { activity -> activity.moveTaskToBack(true) }
                ?: log("error", "Cannot move task to back, lack of activity ref.")
        }
    }

    private val controlReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra is read as -1. Whatever that or any unknown code maps to falls into
            // the else branch and is ignored.
            val controlType =
                MediaControlType.fromControlCode(
                    intent.getIntExtra(
                        MediaControlActions.EXTRA_CONTROL_TYPE, -1
                    )
                )

            log("debug", "Receive action from Pip UI $controlType.")

            when (controlType) {
                MediaControlType.PLAY -> controller.resume()
                MediaControlType.PAUSE -> controller.pause()
                MediaControlType.FF -> controller.seekForward()
                MediaControlType.RV -> controller.seekBack()
                else -> noop()
            }
        }
    }

    /**
     * Registers on the activity rather than the application, so it must be unregistered through
     * that same activity. RECEIVER_EXPORTED lets broadcasts from outside the app reach it. The
     * return value is any matching sticky intent, and it is only logged.
     */
    private fun registerReceiver() {
        activityRef.get()
            ?.let { activity ->
                log("debug", "Register receiver for activity $activity")
                val intent = ContextCompat.registerReceiver(
                    activity,
                    controlReceiver,
                    IntentFilter(MediaControlActions.ACTION_MEDIA_CONTROL),
                    ContextCompat.RECEIVER_EXPORTED
                )
                log("debug", "Found sticky intent: $intent")
                noop()
            }
            ?: log("warning", "Cannot register receiver, lack of activity ref.")
    }

    private fun unregisterReceiver() {
        activityRef.get()?.let { activity ->
            log("debug", "Unregister receiver for activity $activity")
            // Unregistering a receiver not registered on this activity throws
            // IllegalArgumentException, for example after onActivityStopped already removed it.
            // That case is logged and skipped.
            try {
                activity.unregisterReceiver(controlReceiver)
            } catch (e: IllegalArgumentException) {
                log("warning", "Cannot unregister receiver, ${e.cause}")
            }
            noop()
        } ?: log("warning", "Cannot unregister receiver, lack of activity ref.")
    }

    private val pipModeListener = Consumer<PictureInPictureModeChangedInfo> { info ->
        log("debug", "Picture mode changed isInPictureInPictureMode=${info.isInPictureInPictureMode} ${info.newConfig}")
        isInPictureInPictureMode = info.isInPictureInPictureMode
        if (info.isInPictureInPictureMode) {
            // Read before the switch to PIP, so the mode restored on exit is the one in use before
            // entry.
            displayModeBeforePip = controller.currentDisplayMode
            controller.setDisplayMode(DisplayMode.PIP)
            registerReceiver()
        } else {
            // Restores only a saved mode. The saved value is never cleared, so modeBeforePip keeps
            // it after exit.
            displayModeBeforePip?.let { displayMode ->
                controller.setDisplayMode(displayMode)
            }
            unregisterReceiver()
        }
    }

    /**
     * One builder lasts for the service's life. The 16:9 ratio is set once, and each update
     * replaces only the actions before build().
     */
    private val paramsBuilder: PictureInPictureParams.Builder =
        PictureInPictureParams.Builder()
            .setAspectRatio(Rational(16, 9))

    private fun updatePipActions(state: PlaybackState2?) {
        log("debug", "Update Pip actions for state $state")
        // Skips a state equal to the last applied one. It also skips Playing or Paused moving to
        // Seeking or Buffering, and those moves leave currentState as it was. So Playing, then
        // Buffering, then Playing keeps the pause button and pushes nothing more, if the second
        // Playing equals the first.
        if (state == currentState) return
        val isSeeking = state is PlaybackState2.Seeking
        if (currentState is PlaybackState2.Playing && isSeeking) return
        val isBuffering = state is PlaybackState2.Buffering
        if (currentState is PlaybackState2.Playing && isBuffering) return
        if (isSeeking && currentState is PlaybackState2.Paused) return
        if (currentState is PlaybackState2.Paused && isBuffering) return

        // Any other state, including Buffering or Seeking after neither Playing nor Paused, gets
        // only the empty action. A null state is stored as Undefined.
        paramsBuilder.setActions(
            when (state) {
                is PlaybackState2.Playing -> {
                    listOf(
                        pipActions.rewindAction,
                        pipActions.pauseAction,
                        pipActions.forwardAction
                    )
                }

                is PlaybackState2.Paused -> {
                    listOf(
                        pipActions.rewindAction,
                        pipActions.playAction,
                        pipActions.forwardAction
                    )
                }

                else -> listOf(
                    pipActions.emptyAction
                )
            }
        )
        currentState = state ?: PlaybackState2.Undefined
        // Params are pushed even outside picture-in-picture, so they also apply at the next entry.
        activityRef.get()
            ?.setPictureInPictureParams(paramsBuilder.build())
            ?: log("error", "Cannot set Pip params, lack of activity ref.")
    }

    override fun updateState(state: PlaybackState2) {
        // Finished, error and stopped states only send the task back. contentType stays null until
        // a MetadataUpdated arrives, so no buttons change before then, and non-VOD content never
        // changes them. A MetadataUpdated for VOD content itself reaches updatePipActions and sets
        // the empty action.
        if (state == PlaybackState2.FinishedPlaying
            || state is PlaybackState2.PlaybackError2
            || state is PlaybackState2.Stopped
        ) {
            moveToBackground()
        } else {
            if (state is PlaybackState2.MetadataUpdated) contentType = state.source.playbackType
            if (contentType == PlaybackType.VOD) {
                updatePipActions(state)
            }
        }
    }

    override fun observeInPictureInPicture(): StateFlow<Boolean> =
        isInPictureInPictureModeProperty.getFlow().asStateFlow()

    override val modeBeforePip: DisplayMode?
        get() = displayModeBeforePip

    private var isInPictureInPictureMode: Boolean by isInPictureInPictureModeProperty
    /**
     * Last state whose buttons were applied; updatePipActions compares each new state with it.
     */
    private var currentState: PlaybackState2 = PlaybackState2.Undefined
    private var displayModeBeforePip: DisplayMode? = null
    /**
     * Set only from MetadataUpdated; only VOD lets action updates through.
     */
    private var contentType: PlaybackType? = null
}
