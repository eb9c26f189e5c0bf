package com.ixletor.vstb7.player.ad

import android.widget.FrameLayout
import com.ixletor.vstb7.player.Player
import com.ixletor.vstb7.player.ad.om.OpenMeasurementEventObserver
import com.ixletor.vstb7.player.model.PlayerContext
import java.lang.ref.WeakReference

interface AdComposedPlayer : Player, AdsManager {

    fun getPlayerContext(): PlayerContext
    fun getAdPlayerViews(): List<FrameLayout>

    fun registerAdListener(adListener: AdEventListener) {
        // Held weakly, so the listener is not kept alive; registering twice adds two entries.
        getAdListeners().add(WeakReference(adListener))
    }

    // Removes the given listener together with any cleared references.
    fun unregisterAdListener(adListener: AdEventListener) {

        // Collected first, then removed, because removing inside forEach can throw
        // ConcurrentModificationException.
        val shouldRemoved = ArrayList<WeakReference<AdEventListener>>()

        getAdListeners().forEach { iter ->
            if (iter.get() == null || iter.get() == adListener) {
                shouldRemoved.add(iter)
            }
        }

        getAdListeners().removeAll(shouldRemoved)
    }

    fun getAdListeners(): MutableList<WeakReference<AdEventListener>>

    fun setAdEventListener(adEventListener: AdEventListener)
    fun getAdEventListener(): AdEventListener

    fun setOmEventObserver(omEventObserver: OpenMeasurementEventObserver?)
    fun getOmEventObserver(): OpenMeasurementEventObserver?

    // Iterates over a snapshot of the listeners, skipping cleared references.
    fun forEachAdListener(action: (AdEventListener) -> Unit) {
        // The copy lets an action register or unregister listeners without disturbing this loop.
        val itL = getAdListeners().toTypedArray()
        itL.forEach { iter ->
            iter.get()?.let { action(it) }
        }
    }
}
