/*
 * Wraps the Conviva SDKs behind one object that holds at most one video-analytics session and one
 * app-analytics tracker. initialize sets up the video SDK, and initAppAnalytics creates the
 * tracker that updateUserId uses. reportPlaybackRequested opens a fresh video session;
 * attachPlayer, updateContentInfo and the report methods act on that session until
 * releaseVideoAnalytics clears it. Calls made while the session or tracker is missing do nothing,
 * except that updateUserId logs a warning. Each step is logged to Crashlytics only when the build
 * is neither a test run nor a debug build.
 */
package rgh.conviva

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import android.content.Context
import com.conviva.apptracker.ConvivaAppAnalytics
import com.conviva.apptracker.controller.TrackerController
import com.conviva.apptracker.internal.tracker.SubjectConfigurationInterface
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaVideoAnalytics
import app.analytics3.DeviceType2
import app.debug.isDebugBuild
import app.debug.isTestBuild as isTestRun
import rgh.context.maskWithX

class ConvivaEngine(
    private val context: Context,
    platform: DeviceType2,
) {

    /**
     * Set only by initAppAnalytics and null until then, which sends updateUserId into its warning
     * branch.
     */
    private var appTracker: TrackerController? = null
    /**
     * The current video session, created in reportPlaybackRequested and cleared in
     * releaseVideoAnalytics; null means no playback is being tracked.
     */
    private var videoAnalytics: ConvivaVideoAnalytics? = null
    /**
     * Passed to createTracker; a platform value of X gives "Example+ X".
     */
    private val platformTag: String = "Example+ ${platform.value}"

    private fun createConfigMap(gatewayUrl: String?): Map<String, Any> {
        val configMap = mutableMapOf<String, Any>()
        // A null or blank gatewayUrl leaves the map empty, so no gatewayUrl key reaches
        // ConvivaAnalytics.init.
        if (!gatewayUrl.isNullOrBlank()) configMap["gatewayUrl"] = gatewayUrl
        return configMap
    }

    fun attachPlayer(player: Any?) {
        videoAnalytics?.apply {
            if (!isTestRun() && !isDebugBuild()) {
                Firebase.crashlytics.log("[debug][ConvivaEngine] Attaching player: $player.")
            }
            setPlayer(player)
        }
    }

    fun initialize(customerKey: String, gatewayUrl: String?) {
        if (!isTestRun() && !isDebugBuild()) {
            Firebase.crashlytics.log(
                "[debug][ConvivaEngine] " + """Initialize Conviva
            customerKey: ${customerKey.maskWithX()}
            gatewayUrl: $gatewayUrl"
            """.trimIndent()
            )
        }
        ConvivaAnalytics.init(context, customerKey, createConfigMap(gatewayUrl))
    }

    fun initAppAnalytics(customerKey: String) {
        if (!isTestRun() && !isDebugBuild()) {
            Firebase.crashlytics.log("[debug][ConvivaEngine] Initializing Conviva App Analytics.")
        }
        appTracker = ConvivaAppAnalytics.createTracker(context, customerKey, platformTag)
    }

    fun releaseVideoAnalytics() {
        videoAnalytics?.apply {
            if (!isTestRun() && !isDebugBuild()) {
                Firebase.crashlytics.log("[debug][ConvivaEngine] Releasing Video Analytics.")
            }
            release()
        }
        // Cleared even when it was already null, so later session calls do nothing until the next
        // reportPlaybackRequested.
        videoAnalytics = null
    }

    fun reportPlaybackEnded() {
        videoAnalytics?.apply {
            if (!isTestRun() && !isDebugBuild()) {
                Firebase.crashlytics.log("[debug][ConvivaEngine] Reporting playback ended.")
            }
            reportPlaybackEnded()
        }
    }

    fun reportPlaybackFailed(message: String) {
        videoAnalytics?.apply {
            if (!isTestRun() && !isDebugBuild()) {
                Firebase.crashlytics.log("[warning][ConvivaEngine] Reporting playback failed: $message")
            }
            reportPlaybackFailed(message)
        }
    }

    fun reportPlaybackRequested(contentInfo: Map<String, Any?>) {
        // Releasing first closes any previous session before it is replaced. The new session is
        // stored only after reportPlaybackRequested has been sent on it.
        releaseVideoAnalytics()
        val analytics: ConvivaVideoAnalytics = ConvivaAnalytics.buildVideoAnalytics(context)
        if (!isTestRun() && !isDebugBuild()) {
            Firebase.crashlytics.log("[debug][ConvivaEngine] Reporting playback requested: $contentInfo.")
        }
        analytics.reportPlaybackRequested(contentInfo)
        videoAnalytics = analytics
    }

    fun updateContentInfo(contentInfo: Map<String, Any?>) {
        videoAnalytics?.apply {
            if (!isTestRun() && !isDebugBuild()) {
                Firebase.crashlytics.log("[debug][ConvivaEngine] Updating content info: $contentInfo.")
            }
            setContentInfo(contentInfo)
        }
    }

    fun updateUserId(id: String?) {
        // Null or blank ids are reported as "guest".
        val resolvedId = if (id.isNullOrBlank()) "guest" else id
        val subject: SubjectConfigurationInterface? = appTracker?.subject

        if (subject != null) {
            if (!isTestRun() && !isDebugBuild()) {
                Firebase.crashlytics.log("[debug][ConvivaEngine] Update Conviva ECO user id: $resolvedId")
            }
            subject.setUserId(resolvedId)
        } else {
            if (!isTestRun() && !isDebugBuild()) {
                Firebase.crashlytics.log(
                    "[warning][ConvivaEngine] Conviva ECO subject not available. Cannot update userid: $resolvedId"
                )
            }
        }
    }

    private companion object

}
