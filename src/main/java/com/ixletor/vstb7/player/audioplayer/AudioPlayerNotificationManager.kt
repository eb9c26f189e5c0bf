/*
 * Builds and drives the media-style playback notification for an ExoPlayer audio session, with
 * optional AudioPlayerProperties overriding the notification id, channel, tap intent and which
 * transport buttons appear. The constructor wires a PlayerNotificationManager to the media session
 * token, and an inner adapter reads title, subtitle, tap intent and artwork through a
 * MediaControllerCompat on that same session. Callers use showNotificationForPlayer to choose live
 * or on-demand buttons and attach the player, and hideNotification to detach it. Artwork is
 * downloaded on a coroutine and cached by icon URI inside the adapter.
 */
package com.ixletor.vstb7.player.audioplayer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ixletor.vstb7.http.defaultLogger
import com.ixletor.vstb7.player.R
import com.ixletor.vstb7.util.getApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL
import com.google.android.exoplayer2.ui.PlayerNotificationManager

internal class AudioPlayerNotificationManager(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
    private val audioPlayerProperties: AudioPlayerProperties?,
    notificationListener: PlayerNotificationManager.NotificationListener,
) {
    private val notificationManager: PlayerNotificationManager
    /**
     * Fallback tap target, used by createCurrentContentIntent only when the media session has no
     * session activity of its own.
     */
    private val intent: PendingIntent?
    private val serviceJob = Job()
    /**
     * Artwork downloads start on the main thread here and switch to the IO dispatcher inside
     * resolveUriAsBitmap.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    init {
        // Without a configured pendingIntent, the app's own launcher activity is wrapped in an
        // immutable PendingIntent with request code 0; if the package has no launch intent, the
        // result is null and tapping the notification opens nothing.
        intent = audioPlayerProperties?.pendingIntent ?: run {
            val pm: PackageManager? = context.packageManager
            val intent: Intent? = pm?.getLaunchIntentForPackage(context.packageName)
            if (intent != null) {
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE,
                )
            } else {
                null
            }
        }

        defaultLogger.trace { "Notification manager ${audioPlayerProperties?.playerNotificationId}" }

        // INITIALIZE THE NOTIFICATION OF THE PLAYER
        val mediaController = MediaControllerCompat(context, sessionToken)
        // With no configured id, a random value from 1 to 10000 inclusive is drawn, so two
        // instances may get different ids, or the same one by chance.
        val notificationId: Int = audioPlayerProperties?.playerNotificationId
            ?: (1L..10000L).random().toInt()

        val channelId: String = audioPlayerProperties?.playerNotificationChannelId
            ?: "${getApplicationContext().packageName}_NOTIFICATION_ID"

        val builder = PlayerNotificationManager.Builder(
            context,
            notificationId,
            channelId,
        )
        builder.apply {
            setMediaDescriptionAdapter(DescriptionAdapter(mediaController))
            setNotificationListener(notificationListener)
            setChannelNameResourceId(R.string.notification_channel)
            setChannelDescriptionResourceId(R.string.notification_channel_description)
        }

        // The adapter, listener and channel resources must be set on the builder before build,
        // because the built manager takes them from the builder.
        notificationManager = builder.build()

        notificationManager.setMediaSessionToken(sessionToken)
    }

    /**
     * Detaching the player makes PlayerNotificationManager cancel the notification; calling
     * showNotificationForPlayer again brings it back.
     */
    fun hideNotification() {
        notificationManager.setPlayer(null)
    }

    /**
     * All button flags are set before the player is attached, so the first notification already
     * shows the right actions. For live playback, seeking and skipping are always hidden,
     * play/pause stays hidden unless enabled, and stop stays shown unless disabled.
     */
    fun showNotificationForPlayer(player: ExoPlayer, isLive: Boolean) {
        if (isLive) {
            // Hide rewind / forward / next / previous UI actions for live playback mode
            notificationManager.apply {
                setUseRewindAction(false)
                setUseFastForwardAction(false)
                setUseRewindActionInCompactView(false)
                setUseFastForwardActionInCompactView(false)
                setUsePreviousAction(false)
                setUseNextAction(false)
                // Handled by audioPlayerProperties?.showPlayPauseActionsLive
                setUsePlayPauseActions(audioPlayerProperties?.showPlayPauseActionsLive ?: false)
                // Handled by audioPlayerProperties?.showStopActionForLive
                setUseStopAction(audioPlayerProperties?.showStopActionForLive ?: true)
            }
        } else {
            notificationManager.apply {
                // Handled by audioPlayerProperties?.showRewindAction
                setUseRewindAction(audioPlayerProperties?.showRewindAction ?: true)
                // Handled by audioPlayerProperties?.showFastForwardAction
                setUseFastForwardAction(audioPlayerProperties?.showFastForwardAction ?: true)
                // Handled by audioPlayerProperties?.showRewindActionInCompactView
                setUseRewindActionInCompactView(audioPlayerProperties?.showRewindActionInCompactView ?: true)
                // Handled by audioPlayerProperties?.showFastForwardActionInCompactView
                setUseFastForwardActionInCompactView(audioPlayerProperties?.showFastForwardActionInCompactView ?: true)
                // Handled by audioPlayerProperties?.showPreviousAction
                setUsePreviousAction(audioPlayerProperties?.showPreviousAction ?: true)
                // Handled by audioPlayerProperties?.showNextAction
                setUseNextAction(audioPlayerProperties?.showNextAction ?: true)
                // Handled by audioPlayerProperties?.showPlayPauseActions
                setUsePlayPauseActions(audioPlayerProperties?.showPlayPauseActions ?: true)
                // Handled by audioPlayerProperties?.showStopAction
                setUseStopAction(audioPlayerProperties?.showStopAction ?: true)
            }
        }

        // Attaching the player makes the manager post the notification and keep it in step with
        // player state changes.
        notificationManager.setPlayer(player)
    }

    private inner class DescriptionAdapter(private val controller: MediaControllerCompat) : PlayerNotificationManager.MediaDescriptionAdapter {
        var currentIconUri: Uri? = null
        var currentBitmap: Bitmap? = null

        /**
         * Returns null when opening or reading the URL throws an IOException, so no artwork is
         * delivered for that URI.
         */
        suspend fun resolveUriAsBitmap(uri: Uri): Bitmap? {
            return withContext(Dispatchers.IO) {
                try {
                    // Block on downloading artwork.
                    val stream = FirebasePerfUrlConnection.openStream(URL(uri.toString()))

                    val bitmap = BitmapFactory.decodeStream(stream)

                    stream.close()
                    bitmap
                } catch (e: IOException) {
                    null
                }
            }
        }

        override fun getCurrentContentTitle(player: Player): String {
            return "${controller.metadata.description.title}"
        }

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            return controller.sessionActivity ?: intent
        }

        override fun getCurrentContentText(player: Player): String? {
            // A null subtitle becomes the text "null" in the template, so it is mapped to an empty
            // string; a subtitle that really reads "null" is blanked too.
            return if ("${controller.metadata.description.subtitle}" == "null") "" else "${controller.metadata.description.subtitle}"
        }

        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            val iconUri = controller.metadata.description.iconUri
            // A download starts when the icon URI changed or nothing is cached yet; because a
            // failed download leaves currentBitmap null, the next call retries the same URI.
            return if (currentIconUri != iconUri || currentBitmap == null) {
                // Cache the bitmap for the current album art; the callback delivers it once downloaded.
                currentIconUri = iconUri
                serviceScope.launch {
                    val resolved = iconUri?.let { resolveUriAsBitmap(it) }
                    // Drops a stale result: if the metadata switched from URI A to B while A was
                    // loading, currentIconUri is B and A's bitmap is discarded.
                    if (currentIconUri == iconUri) {
                        currentBitmap = resolved
                        currentBitmap?.let { bitmap -> callback.onBitmap(bitmap) }
                    }
                }
                // Null tells PlayerNotificationManager there is no icon yet; the bitmap reaches it
                // later through callback.onBitmap.
                null
            } else {
                currentBitmap
            }
        }
    }
}
