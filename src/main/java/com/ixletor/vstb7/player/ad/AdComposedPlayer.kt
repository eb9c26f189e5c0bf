/*
 * Extends the player and ad-manager contracts with ad listeners held through weak references, so
 * registering one does not keep it from being garbage collected. Dispatch runs over an array copy,
 * so a callback may register or unregister listeners without disturbing the loop.
 */
package com.ixletor.vstb7.player.ad

import android.widget.FrameLayout
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.ad.om.OpenMeasurementEventObserver
import com.ixletor.vstb7.player.model.PlayerContext
import java.lang.ref.WeakReference

interface AdComposedPlayer : Player, AdsManager {

    val playerContext: PlayerContext
    val adPlayerViews: List<FrameLayout>?

    fun registerAdListener(adListener: AdEventListener) {
        adListeners.add(WeakReference(adListener))
    }

    // Removes the given listener together with any cleared references.
    fun unregisterAdListener(adListener: AdEventListener) {

        // Matches are collected first and removed afterwards, because removing inside forEach
        // would modify the list while iterating it.
        val shouldRemoved = ArrayList<WeakReference<AdEventListener>>()

        adListeners.forEach { iter ->
            if (iter.get() == null || iter.get() == adListener) {
                shouldRemoved.add(iter)
            }
        }

        adListeners.removeAll(shouldRemoved)
    }

    val adListeners: MutableList<WeakReference<AdEventListener>>

    var adEventListener: AdEventListener?

    var omEventObserver: OpenMeasurementEventObserver?

    // Iterates over a snapshot of the listeners, skipping cleared references.
    fun forEachAdListener(action: (AdEventListener) -> Unit) {
        val itL = adListeners.toTypedArray()
        itL.forEach { iter ->
            iter.get()?.let { action(it) }
        }
    }
}
