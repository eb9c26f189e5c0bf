/*
 * Extends the Cast SDK's mini controller so that a tap on its current-media area opens an app
 * screen chosen from what is casting. The click handler reads a JSON string stored under
 * ChromecastSessionClient.METADATA_KEY_EPISODE_ITEM in the remote media metadata and parses it
 * into an EpisodeItem with the injected Gson. It opens VideoActivity when showGameDetails is true;
 * otherwise it starts the expanded controller activity named in the Cast options.
 */
package com.pelveria.msggo.chromecast

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import com.google.gson.Gson
import com.pelveria.msggo.R
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.di.Injectable
import com.pelveria.msggo.ui.video.VideoActivity
import javax.inject.Inject

class MsgGoMiniControllerFragment : MiniControllerFragment(), Injectable {

    /**
     * As a lateinit property, reading it before injection throws, and the click listener below
     * reads it on every tap.
     */
    @Inject
    lateinit var gson: Gson

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // The view comes from MiniControllerFragment unchanged, and the safe call skips the
        // listener if the layout has no container_current view.
        val view = super.onCreateView(layoutInflater, viewGroup, bundle)
        view.findViewById<View>(R.id.container_current)?.setOnClickListener {
            // Each step is null-safe, so with no controller, remote client or loaded media the
            // JSON below is null.
            val mediaInfo = uiMediaController
                ?.remoteMediaClient
                ?.mediaInfo
            val episodeItemJson = mediaInfo?.metadata?.getString(ChromecastSessionClient.METADATA_KEY_EPISODE_ITEM)
            // Gson returns null for a null JSON string, so episodeItem may be null here and then
            // falls to the else branch.
            val episodeItem = gson.fromJson(episodeItemJson, EpisodeItem::class.java)
            // Only an explicit true opens the video screen; false or null both go to the expanded
            // controller.
            if (episodeItem?.showGameDetails == true) {
                VideoActivity.startActivity(requireActivity(), episodeItem)
            } else {
                // Open the expanded controller configured in the Cast options
                val className = CastContext.getSharedInstance(requireContext())
                        .castOptions.castMediaOptions?.expandedControllerActivityClassName
                // With no expanded controller class configured, the tap does nothing; the !! below
                // depends on this check.
                if (className.isNullOrEmpty().not()) {
                    val expandedControllerActivityIntent = Intent()
                    expandedControllerActivityIntent.component = ComponentName(
                            requireContext(),
                            className!!
                    )
                    startActivity(expandedControllerActivityIntent)
                }
            }
        }
        return view
    }
}
