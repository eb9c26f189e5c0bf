package com.ixletor.vstb7.player.audioplayer

import android.app.PendingIntent
import com.ixletor.vstb7.util.getApplicationContext

/**
 * Every default is evaluated per instance, so two instances built with no arguments usually differ
 * in playerNotificationId and are then not equal. The Builder repeats these defaults and must be
 * kept in step with them.
 */
data class AudioPlayerProperties(
        val playerNotificationId: Int? = (1..10000).random(),
        val playerNotificationChannelId: String? = getApplicationContext().packageName,
        val pendingIntent: PendingIntent? = null,
        val showRewindAction: Boolean = true,
        val showFastForwardAction: Boolean = true,
        val showRewindActionInCompactView: Boolean = true,
        val showFastForwardActionInCompactView: Boolean = true,
        val showPreviousAction: Boolean = true,
        val showNextAction: Boolean = true,
        val showPlayPauseActions: Boolean = true,
        val showStopAction :Boolean = false,
        val showPlayPauseActionsLive: Boolean = false,
        val showStopActionForLive :Boolean = true){
    /**
     * Every setter returns this Builder, so calls can be chained before build().
     */
    class Builder {
         /**
          * Drawn from 1 to 10000 inclusive each time a Builder is created, independently of the
          * constructor default. Two builders left at the default will usually get different ids,
          * so set one explicitly when the same id must be reused.
          */
         private  var playerNotificationId: Int? = (1..10000).random()
         /**
          * Read when the Builder is created, so the application context must already be available
          * at that point.
          */
         private var playerNotificationChannelId: String? = getApplicationContext().packageName
         private var showRewindAction: Boolean = true
         private var showFastForwardAction: Boolean = true
         private var pendingIntent: PendingIntent? = null
         private var showRewindActionInCompactView: Boolean = true
         private var showFastForwardActionInCompactView: Boolean = true
         private var showPreviousAction: Boolean = true
         private var showNextAction: Boolean = true
         private var showPlayPauseActions: Boolean = true

        /**
         * Show or hide the stop button in notification
         */
        private var showStopAction :Boolean = false

        /**
         * Show or hide the play/pause button in notification for live content
         */
        private var showPlayPauseActionsLive :Boolean=false

        /**
         * Show or hide the stop button in notification for live content
         */
        private var showStopActionForLive :Boolean= true

        /**
         * Null is the default and may also be set explicitly.
         */
        fun pendingIntent(pendingIntent: PendingIntent?) = apply { this.pendingIntent = pendingIntent }

        /**
         * Channel id that should be used when creating the notification
         */
        fun playerNotificationChannelId(playerNotificationChannelId: String) = apply { this.playerNotificationChannelId = playerNotificationChannelId }

        /**
         * Notification id that should be used when creating the notification
         */
        fun playerNotificationId(playerNotificationId: Int) = apply { this.playerNotificationId = playerNotificationId }

        /**
         * Show or hide the fast forward button in the notification
         */
        fun showFastForwardAction(showFastForwardAction: Boolean) = apply { this.showFastForwardAction = showFastForwardAction }

        /**
         * Show or hide the fast forward button in compact view
         */
        fun showFastForwardActionInCompactView(showFastForwardActionInCompactView: Boolean) = apply { this.showFastForwardActionInCompactView = showFastForwardActionInCompactView }

        /**
         * Show or hide the next button in notification
         */
        fun showNextAction(showNextAction: Boolean) = apply { this.showNextAction = showNextAction }

        /**
         * Show or hide the play/pause button in notification
         */
        fun showPlayPauseActions(showPlayPauseActions: Boolean) = apply { this.showPlayPauseActions = showPlayPauseActions }

        /**
         * Show or hide the play/pause button in notification for live content
         */
        fun showPlayPauseActionsLive(showPlayPauseActionsLive: Boolean) = apply { this.showPlayPauseActionsLive = showPlayPauseActionsLive }

        /**
         * Show or hide the previous button in notification
         */
        fun showPreviousAction(showPreviousAction: Boolean) = apply { this.showPreviousAction = showPreviousAction }

        /**
         * Show or hide the rewind button in the notification
         */
        fun showRewindAction(showRewindAction: Boolean) = apply { this.showRewindAction = showRewindAction }

        /**
         * Show or hide the rewind button in compact view
         */
        fun showRewindActionInCompactView(showRewindActionInCompactView: Boolean) = apply { this.showRewindActionInCompactView = showRewindActionInCompactView }

        /**
         * Show or hide the stop button in notification
         */
        fun showStopAction(showStopAction :Boolean) = apply { this.showStopAction = showStopAction }

        /**
         * Show or hide the stop button in notification for live content
         */
        fun showStopActionForLive(showStopActionForLive :Boolean) = apply { this.showStopActionForLive = showStopActionForLive }

        /**
         * Arguments are passed by position, so they must follow the constructor's parameter order
         * exactly; pendingIntent sits third here, unlike in the Builder's field list. A new
         * property needs adding in the constructor, the Builder field, a setter and this call.
         */
        fun build() = AudioPlayerProperties(
                playerNotificationId,
                playerNotificationChannelId,
                pendingIntent,
                showRewindAction,
                showFastForwardAction,
                showRewindActionInCompactView,
                showFastForwardActionInCompactView,
                showPreviousAction,
                showNextAction,
                showPlayPauseActions,
                showStopAction,
                showPlayPauseActionsLive,
                showStopActionForLive
        )
    }
}
