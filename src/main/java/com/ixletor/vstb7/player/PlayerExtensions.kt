package com.ixletor.vstb7.player

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.ixletor.vstb7.FoundationFactory
import com.ixletor.vstb7.logging.Logger
import com.ixletor.vstb7.player.ad.AdComposedPlayer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.manifest.DashManifest

/**
 * This tag is applied to every message from defaultLogger.
 */
const val PLAYER_EXTENSION_TAG = "PLAYER_EXTENSION_ADAPTER"

/**
 * The logger is created on first use, so defining it costs nothing until the first trace.
 */
val defaultLogger: Logger by lazy {
    FoundationFactory.defaultPlatformFactory().loggerWith {
        tag(PLAYER_EXTENSION_TAG)
        prefixCallSiteInfo(true)
        maxVerboseLevel(Logger.DEFAULT_LOGGER_LEVEL)
    }
}

/**
 * This function attaches the various ad rendering views that is detected from AdComposedPlayer into the given view container.
 * This internal function is a re-usable blocl of logic contained within the Player.attachRendererView
 */
private fun attachAdRenderingViews(
    adRenderingViews: List<FrameLayout>,
    viewContainer: ViewGroup,
    rendererLayoutParams: ViewGroup.LayoutParams?,
) {
    defaultLogger.trace { "Ad view attach view for container $viewContainer" }

    // Ad views go in at index 1 and up, after the player view at index 0, so they draw above the
    // video. A view still attached to another parent is removed first, because addView rejects a
    // child that already has a parent.
    adRenderingViews.forEachIndexed { index, it ->
        if (it.parent != null) {
            (it.parent as? ViewGroup)?.removeView(it)
        }
        if (rendererLayoutParams != null)
            viewContainer.addView(it, index + 1, rendererLayoutParams)
        else
            viewContainer.addView(it, index + 1)
    }
}

/**
 * This function can be used to retrieve the underlying rendering view for the player, and append it to the given view container.
 * This function will also append all the various ad rendering views (if any) into the view hierarchy.
 * If the underlying video renderer view is already attached to a different view container prior to this function call, this function will detach said view first.
 * If this player instance instance is not configured with a specific video rendering view (i.e. configured with another type of underlying rendering from the platform context),
 * calling this function will actually cause a [TypeCastException] to be thrown.
 * @param viewContainer The view container that the video renderer view will be appended into
 * @param rendererLayoutParams Defines the layout parameters that will be used for the video renderer view when being appended into the view container.
 */
fun Player.attachRendererView(
    viewContainer: ViewGroup,
    rendererLayoutParams: ViewGroup.LayoutParams?,
) {
    // Returns null unless the player composes an AdComposedPlayer.
    val adRenderingViews = retrieveAdRenderingViews(this)

    // A player without a player view leaves the container untouched.
    this.playerView?.let { playerView ->

        if (viewContainer.indexOfChild(playerView) == -1) {

            defaultLogger.trace { "Player view attach request for container $viewContainer" }

            // The view is removed from any earlier container before being added here.
            detachPlayerViewFromCurrentParent()

            if (rendererLayoutParams != null)
                // Index 0 keeps the video behind any ad views added later.
                viewContainer.addView(playerView, 0, rendererLayoutParams)
            else
                viewContainer.addView(playerView, 0)

            defaultLogger.trace { "Player view attached for container $viewContainer" }

            // Ad views are only attached when the player view was newly added. If the player view
            // was already in this container, they are left where they are.
            adRenderingViews?.let {
                attachAdRenderingViews(it, viewContainer, rendererLayoutParams)
            }
        }

        (playerView.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER
    }
}

fun Player.detachPlayerViewFromCurrentParent() {
    this.playerView?.let { playerView ->
        defaultLogger.trace { "Player view detachPlayerViewFromCurrentParent request for container ${playerView.parent}" }
        // This does nothing when the view is not attached to any parent.
        if (playerView.parent != null) {
            (playerView.parent as? ViewGroup)?.removeView(this.playerView)
        }
    }
}

/**
 * This function can be used to detach the underlying rendering view for the player, when the view container meant to render the player view no longer exists.
 */
fun Player.detachRendererView(viewContainer: ViewGroup) {
    this.playerView?.let { playerView ->

        defaultLogger.trace { "Player view detachRendererView for container $viewContainer" }
        defaultLogger.trace { "Player view detachRendererView for container ${playerView.parent}" }

        // Only removes the view from this container. A view already moved to another container is
        // left there.
        if (playerView.parent == viewContainer) {
            (playerView.parent as? ViewGroup)?.removeView(this.playerView)
        }
    }
}

/**
 * Retrieves the availability start time in milliseconds from the DASH media playlist.
 * The result of calling this function is only valid in the following scenario(s):
 * - When the underlying [rawPlayer] is an ExoPlayer instance.
 * - Player is configured to play an MPEG-DASH media playlist.
 * - When playing back a managed live streaming playlist, where there is always a part of the duration
 * of the playlist in which the playback position reflects the available duration of the audio/video tracks in the playlist,
 * rather than the total playback position of the playlist.
 *
 * Based on the above criteria, if at least one of the above criteria is not satisfied, this function will return null.
 *
 * The output availability start time is in epoch, specifically GMT and by convention this time is
 * January 1, 1970, 00:00:00 hours.
 */
fun Player.getDashStreamAvailabilityStartTimeMs(): Long? {
    // Returns null when rawPlayer is not an ExoPlayer Player, or when any step of the chain yields null.
    return (this.rawPlayer as? com.google.android.exoplayer2.Player)?.currentManifest?.let {
        (it as? DashManifest)?.availabilityStartTimeMs?.let { availabilityStartTimeMs ->
            if(availabilityStartTimeMs == C.TIME_UNSET) {
                null
            } else {
                availabilityStartTimeMs
            }
        }
    }
}

/** Returns the ad rendering views of the composed ad player, if any */
private fun retrieveAdRenderingViews(player: Player): List<FrameLayout>? {
    // Any other player yields null, so callers skip attaching ad views.
    if (player is ComposablePlayer) {
        val composedPlayer = player.composedPlayer
        if (composedPlayer is AdComposedPlayer) {
            return composedPlayer.adPlayerViews
        }
    }
    return null
}
