/*
 * Reacts to the first concurrency-monitor value. If it is true and the heartbeat isn't started, it
 * starts the heartbeat. It then always requests the video and removes itself, so it ignores later
 * values.
 */
package com.pelveria.msggo.ui.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import timber.log.Timber

class ConcurrencyMvpdObserver(
  private val observeOnce: LiveData<Boolean>,
  private val activity: VideoActivity
) : Observer<Boolean> {

  override fun onChanged(concurrencyMonitorEnabled: Boolean) {
    Timber.d("concurrencyMonitorEnabled: $concurrencyMonitorEnabled")
    if (concurrencyMonitorEnabled && !activity.adobeHeartbeat.isStarted()) {
      activity.startHeartbeat()
    }
    activity.makeVideoRequest()
    observeOnce.removeObserver(this)
  }
}
