/*
 * The checks run in order, so a missing playback package shows the lock even when the content is
 * also in the future.
 */
package app.schedule.ui

import androidx.annotation.DrawableRes
import com.pelveria.msggo.R

/**
 * Maps playback state to the icon drawable.
 */
@DrawableRes
public fun iconResFor(
    hasPlaybackPackage: Boolean,
    isContentInFuture: Boolean,
): Int = when {
    !hasPlaybackPackage -> R.drawable.ic_lock_filled
    isContentInFuture -> R.drawable.ic_clock_filled
    else -> R.drawable.ic_play_filled
}
