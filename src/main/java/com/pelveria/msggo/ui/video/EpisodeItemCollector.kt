/*
 * Collects the view model's episode items into the activity. Each item is stored on the activity.
 * If a signed URL has already succeeded, the item goes straight to the player; otherwise
 * authorization is requested for that item's title and external id.
 */
package com.pelveria.msggo.ui.video

import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.ui.video.model.SignedVideoUrlResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class EpisodeItemCollector(private val activity: VideoActivity) : FlowCollector<EpisodeItem> {

  override suspend fun emit(item: EpisodeItem) {
    Timber.d("EpisodeItem: $item")
    activity.episodeItem = item

    val videoViewModel = activity.videoViewModel
    val authenticationResult = videoViewModel.signedVideoUrl.value
    if (authenticationResult is SignedVideoUrlResult.Success) {
      activity.videoPlayer.updateEpisodeItem(item)
    } else {
      activity.adobePassManager.getAuthorization(item.itemTitle, item.externalId)
    }
  }
}
