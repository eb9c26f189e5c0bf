/*
 * Sends the episode that the local player is showing to a Chromecast receiver. The client observes
 * the given lifecycle, so its session listener is added on start and removed on stop. When a
 * session starts or resumes, it stores the session and loads the player's current episode and
 * signed URL. A load builds Cast metadata from the episode, stored preferences, zone and vertical
 * id. It starts at the player's position and rate and hands the next status update back to the
 * player.
 */
package com.pelveria.msggo.chromecast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bitmovin.player.casting.ExpandedControllerActivity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.ui.video.VideoActivity
import com.pelveria.msggo.ui.video.model.SignedVideoUrl
import com.pelveria.msggo.ui.video.model.isProperForCastingOf
import com.pelveria.msggo.ui.video.model.properStreamTypeOf
import com.pelveria.msggo.ui.video.player.buildExternalId
import com.pelveria.msggo.ui.video.player.cloudinaryImageUrl
import com.pelveria.msggo.ui.video.player.videoType
import com.pelveria.msggo.ui.video.player.toSourceItem
import com.pelveria.msggo.utils.PrefUtils
import com.pelveria.msggo.video.authorization.SignedVideoStreamType

import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import timber.log.Timber

/**
 * The lifecycle is used only to register this observer. The activity is used to ask for a
 * different signed URL when the current one does not suit casting.
 */
class ChromecastSessionClient(
    private val context: Context,
    lifecycle: Lifecycle,
    private val player: ChromecastPlayer,
    private val gson: Gson,
    private val verticalId: String,
    private val zone: String,
    private val activity: AppCompatActivity
) : LifecycleObserver {

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Null where the Cast framework could not start (no Google Play services); then nothing is cast.
     */
    private val castContext: CastContext? = CastContext.getSharedInstance()
    /**
     * Captured at construction so that an already connected session can be used; the started and
     * resumed callbacks replace it later.
     */
    private var castSession: CastSession? = castContext?.sessionManager?.currentCastSession

    /**
     * Registered with the session manager only between ON_START and ON_STOP.
     */
    private val sessionStartedListener =
        object : SessionManagerListener<CastSession> {
            override fun onSessionResumed(
                session: CastSession,
                wasSuspended: Boolean
            ) {
                castSession = session
                player.run {
                    // Nothing loads when the player has no video URL; the return on a missing
                    // episode leaves this callback without loading.
                    currentVideoUrl?.let {
                        loadRemoteMedia(
                            currentEpisodeItem ?: return,
                            it
                        )
                    }
                }
            }

            override fun onSessionResuming(
                p0: CastSession,
                p1: String
            ) {
            }

            override fun onSessionResumeFailed(
                p0: CastSession,
                p1: Int
            ) {
            }

            override fun onSessionStarted(
                session: CastSession,
                p1: String
            ) {
                // Same steps as on resume: keep the session, then load whatever the player
                // currently has.
                castSession = session
                player.run {
                    currentVideoUrl?.let {
                        loadRemoteMedia(
                            currentEpisodeItem ?: return,
                            it
                        )
                    }
                }
            }

            override fun onSessionStarting(p0: CastSession) {
            }

            override fun onSessionStartFailed(
                p0: CastSession,
                p1: Int
            ) {
            }

            // An ended session does not clear castSession.
            override fun onSessionEnded(
                p0: CastSession,
                p1: Int
            ) {
            }

            override fun onSessionEnding(p0: CastSession) {
            }

            override fun onSessionSuspended(
                p0: CastSession,
                p1: Int
            ) {
            }
        }

    /**
     * Casts the episode with its signed URL, taking the title and description from the source item
     * built for it. The media is sent even when the URL's stream type does not suit the episode.
     * In that case, if the host is a VideoActivity, a reload with the proper type is requested
     * afterwards. For example, when isSimulcast is true and isProperForCastingOf rejects the URL,
     * the load goes out and reloadSignedVideoUrl(properStreamTypeOf(true), true) follows.
     */
    fun loadRemoteMedia(
        episode: EpisodeItem,
        signedVideoUrl: SignedVideoUrl
    ) {
        val source = episode.toSourceItem(
            signedVideoUrl.url
        )
        // Uses the stored session, so nothing is sent before one is known; a null description is
        // sent as an empty string.
        loadRemoteMedia(
            castSession,
            episode,
            signedVideoUrl.url,
            source.title.toString(),
            source.description ?: "",
            signedVideoUrl.streamType
        )
        // Returns when the URL already suits this episode; otherwise a host that is not a
        // VideoActivity also just returns.
        if (signedVideoUrl.isProperForCastingOf(
                episode.isSimulcast
            )
        )
            return
        (activity as? VideoActivity ?: return).reloadSignedVideoUrl(
            properStreamTypeOf(episode.isSimulcast),
            true
        )
    }

    private fun loadRemoteMedia(
        castSession: CastSession?,
        episode: EpisodeItem,
        videoUrl: URL,
        title: String,
        description: String,
        streamType: SignedVideoStreamType
    ) {
        // Without a session or a remote media client, the method sends nothing.
        if (castSession == null) return
        val remoteMediaClient = castSession.remoteMediaClient ?: return

        // The whole episode as JSON, stored under METADATA_KEY_EPISODE_ITEM.
        val episodeJson = gson.toJson(episode)
        // One reading feeds both "Local timestamp" (epoch milliseconds) and "Local time"
        // (formatted in the default locale), so the two fields agree.
        val now = System.currentTimeMillis()

        val userId = PrefUtils.getUserId(context)
        val mvpd = PrefUtils.getSelectedMvpdName(context).toString()

        val movieMetaData = MediaMetadata()
        movieMetaData.putString(
            MediaMetadata.KEY_TITLE,
            title
        )
        movieMetaData.putString(
            MediaMetadata.KEY_SUBTITLE,
            description
        )
        // Values passed through toString() are stored as text; a null value of a nullable Kotlin
        // type becomes the word null.
        movieMetaData.putString(
            "Show Title",
            episode.itemTitle.toString()
        )
        movieMetaData.putString(
            "Sub Title",
            episode.itemSubtitle.toString()
        )
        movieMetaData.putString(
            METADATA_KEY_EPISODE_ITEM,
            episodeJson
        )

        movieMetaData.putString(
            "Video Type",
            episode.videoType
        )
        movieMetaData.putString(
            "Video Category",
            episode.itemCategory.toString()
        )
        movieMetaData.putString(
            "zone",
            zone
        )
        movieMetaData.putString(
            "Video Details ID",
            episode.buildExternalId(zone)
        )
        movieMetaData.putString(
            "Show Details ID",
            episode.showId.toString()
        )
        movieMetaData.putString(
            "Vertical ID",
            verticalId
        )
        movieMetaData.putString(
            "Sport",
            episode.sport.toString()
        )
        movieMetaData.putString(
            "Away team",
            episode.awayTeamName.toString()
        )
        movieMetaData.putString(
            "Home team",
            episode.homeTeamName.toString()
        )
        movieMetaData.putString(
            "Primary Team",
            episode.primaryTeamName.toString()
        )
        movieMetaData.putString(
            "Video event date",
            episode.startTimeUtc.toString()
        )
        // Stored as True or False, because the boolean text is capitalised using the default
        // locale.
        movieMetaData.putString(
            "casting_chromecast",
            castSession.isConnected.toString().capitalize(Locale.getDefault())
        )
        movieMetaData.putString(
            "Local timestamp",
            now.toString()
        )
        movieMetaData.putString(
            "Local time",
            SimpleDateFormat.getTimeInstance()
                .format(Date(now))
        )

        // A new random UUID on every load, so each request carries a distinct value.
        movieMetaData.putString(
            "UUID",
            UUID.randomUUID()
                .toString()
        )
        movieMetaData.putString(
            "League",
            episode.league.toString()
        )
        movieMetaData.putString(
            "Adobe ID",
            userId
        )
        movieMetaData.putString(
            "MVPD",
            mvpd
        )

        val imageUrl = Uri.parse(episode.cloudinaryImageUrl)
        movieMetaData.addImage(
            WebImage(imageUrl)
        )

        // Only the dash stream type is labelled as DASH; every other type is labelled as an HLS
        // playlist.
        val mediaType = if (streamType == SignedVideoStreamType.dash) "application/dash+xml" else "application/x-mpegURL"

        // The first builder argument is the fixed text test and the second is the episode's
        // externalId; the stream type is buffered whatever isSimulcast says.
        val mediaInfo = MediaInfo.Builder("test", episode.externalId)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(mediaType)
            .setContentUrl(videoUrl.toString())
            .setMetadata(movieMetaData)
            .build()

        // The load starts at the local player's current position and rate, so the receiver
        // continues where local playback is.
        val mediaLoadRequestData = MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setCurrentTime(player.currentTimeInMs)
            .setPlaybackRate(player.playRate)
            .build()

        // Registered before load, so the first status update after this request reaches
        // player.onStatusUpdate with this client as the argument.
        remoteMediaClient.onStatusUpdated {
            player.onStatusUpdate(this)
        }

        // The result callback only writes a debug log, whatever the result's status.
        remoteMediaClient.load(mediaLoadRequestData)
            .setResultCallback {
                Timber.d("Chromecast data loaded")
            }
    }

    /**
     * Finishes the given activity and then starts the expanded controller from it; startActivity
     * still works here because finish only schedules the close.
     */
    fun openChromecastExpandedController(activity: Activity) {
        val expandedControllerIntent = Intent(
            activity,
            ExpandedControllerActivity::class.java
        )
        activity.finish()
        activity.startActivity(expandedControllerIntent)
    }

    /**
     * Paired with removeListener, so session events are heard only while the lifecycle is at least
     * started.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun addListener() {
        castContext?.sessionManager?.addSessionManagerListener(
            sessionStartedListener,
            CastSession::class.java
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun removeListener() {
        castContext?.sessionManager?.removeSessionManagerListener(
            sessionStartedListener,
            CastSession::class.java
        )
    }

    companion object {

        /**
         * Metadata key under which loadRemoteMedia stores the episode JSON.
         */
        const val METADATA_KEY_EPISODE_ITEM = "com.pelveria.msggo.cast.metadata.EPISODE_ITEM"
    }
}
