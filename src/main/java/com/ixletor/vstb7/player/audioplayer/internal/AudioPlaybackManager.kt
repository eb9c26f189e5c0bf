/*
 * Runs audio playback in a foreground service and manages the player notification for it.
 * startAndBindService starts AudioPlayerService and binds to it, and the connection callback
 * stores the instance and sets isServiceBound, which stopAndUnBindService checks before unbinding
 * and stopping. preparePlayerNotification must run before showNotification, since it captures the
 * ExoPlayer and builds the notification manager. Cancelling the notification stops playback
 * through the adapter.
 */
package com.ixletor.vstb7.player.audioplayer.internal

import android.app.Notification
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.ExoPlayer
import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.audioplayer.AudioPlayerNotificationManager
import com.ixletor.vstb7.player.audioplayer.AudioPlayerProperties
import com.ixletor.vstb7.player.audioplayer.service.AudioPlayerService
import com.ixletor.vstb7.player.internal.exo.ExoPlayerAdapter
import com.ixletor.vstb7.util.getApplicationContext
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ui.PlayerNotificationManager

internal class AudioPlaybackManager(private val playerAdapter: ExoPlayerAdapter) {

    internal val audioPlaybackLogger: Logger by lazy {
        FoundationFactory.defaultPlatformFactory().loggerWith {
            tag(AUDIO_PLAYER_SERVICE_TAG)
            prefixCallSiteInfo(true)
            maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
        }
    }
    private val context: Context = getApplicationContext()
    private var intent: Intent? = null
    private var player: ExoPlayer? = null
    private var playbackNotification: AudioPlayerNotificationManager? = null
    /**
     * Set on connect and cleared on disconnect or unbind; while false, stopAndUnBindService does
     * nothing.
     */
    private var isServiceBound = false
    /**
     * Assigned only in onServiceConnected, so reading it before a connection throws;
     * stopAndUnBindService checks isInitialized first.
     */
    private lateinit var audioService: AudioPlayerService

    private val boundedService: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            audioPlaybackLogger.trace {
                "Bound service connected"
            }
            // Every connection, a reconnect after the system restarted the service included,
            // assigns the new instance and sets isServiceBound. The cast throws if the binder is of
            // another type.
            val binder: AudioPlayerService.ServiceBinder = service as AudioPlayerService.ServiceBinder
            audioService = binder.service
            isServiceBound = true
        }

        // audioService is left assigned, so the last instance stays reachable.
        override fun onServiceDisconnected(name: ComponentName?) {
            isServiceBound = false
            audioPlaybackLogger.trace {
                "Bound service disconnected"
            }
        }
    }

    /**
     * Show Player Notification.
     * @param isLive live or vod
     */
    fun showNotification(isLive: Boolean) {
        // Does nothing until preparePlayerNotification has set the player, or when no token
        // produced a notification manager.
        player?.let {
            audioPlaybackLogger.trace { "Show Player notification" }
            playbackNotification?.showNotificationForPlayer(it, isLive)
        }
    }

    fun hidePlayerNotification() {
        audioPlaybackLogger.trace { "Hide Player notification" }
        playbackNotification?.hideNotification()
    }

    fun preparePlayerNotification(audioPlayerProperties: AudioPlayerProperties?, token: MediaSessionCompat.Token?) {
        // The cast throws if the adapter's raw player is not an ExoPlayer.
        player = playerAdapter.rawPlayer as ExoPlayer
        // A null token leaves playbackNotification null, so show and hide calls do nothing.
        playbackNotification = token?.let {
            AudioPlayerNotificationManager(getApplicationContext(), it, audioPlayerProperties, InnerPlayerNotificationListener())
        }
    }

    fun startAndBindService() {
        audioPlaybackLogger.trace { "Start Audio Service" }
        intent = Intent(context, AudioPlayerService::class.java).also { intent ->
            ContextCompat.startForegroundService(context, intent)
            // The connection arrives asynchronously, so isServiceBound stays false until
            // onServiceConnected runs.
            context.bindService(intent, boundedService, Context.BIND_AUTO_CREATE)
        }
    }

    fun stopAndUnBindService() {
        // If called before the connection arrives, the service is neither unbound nor stopped.
        if (intent != null && isServiceBound) {
            context.unbindService(boundedService)
            isServiceBound = false
            if (::audioService.isInitialized) {
                audioPlaybackLogger.trace { "Release Audio Service" }
                // The service was started as well as bound, so unbinding alone would not end it.
                audioService.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                audioService.stopSelf()
            }
        }
    }

    private inner class InnerPlayerNotificationListener : PlayerNotificationManager.NotificationListener {

        override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
            audioPlaybackLogger.trace { "On notification posted" }
        }

        /**
         * Stops playback on every cancellation, whether or not the user dismissed it.
         */
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            playerAdapter.stop()
            audioPlaybackLogger.trace { "On notification cancelled" }
        }
    }
}
