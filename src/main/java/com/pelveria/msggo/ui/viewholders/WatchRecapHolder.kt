/*
 * Renders one episode as a recap card on the watch screen. Model holds the EpisodeItem and a click
 * callback, and createViewHolder builds the private ViewHolder. bindData clears or fills the title
 * and subtitle, sends taps on the whole row to the callback and loads the Cloudinary image.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.pelveria.msggo.R
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.databinding.HolderWatchRecapItemBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate
import com.pelveria.msggo.utils.kotlinextensions.loadWithCloudinary

object WatchRecapHolder {

    data class Model(val episodeItem: EpisodeItem,
                     val listener: (episodeItem: EpisodeItem) -> Unit): BaseViewHolderModel(HolderModelTypes.WATCH_RECAP_ITEM, R.layout.holder_watch_recap_item) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<out BaseViewHolderModel> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    private class ViewHolder(itemView: View): BaseViewHolder<Model>(itemView) {

        val binding = HolderWatchRecapItemBinding.bind(itemView)

        override fun bindData(vModel: Model) {

            with(binding) {

                // A null or blank title clears the text view.
                if(!vModel.episodeItem.itemTitle.isNullOrBlank())
                    watchRecapTitleTextView.text = vModel.episodeItem.itemTitle
                else
                    watchRecapTitleTextView.text = ""

                // Unlike ShowHolder, a blank subtitle is treated as missing too, not just null.
                if(!vModel.episodeItem.itemSubtitle.isNullOrBlank())
                    watchRecapDescriptionTextView.text = vModel.episodeItem.itemSubtitle
                else
                    watchRecapDescriptionTextView.text = ""

                // itemView here is the holder's root view, not a binding property. The listener is
                // replaced on every bind so the callback always receives this bind's episode.
                itemView.setOnClickListener {
                    vModel.listener.invoke(vModel.episodeItem)
                }

                // A missing id is passed as an empty string. loadWithCloudinary is called without
                // the second argument that ShowHolder passes as true.
                val cloudinaryId = vModel.episodeItem.cloudinaryId ?: ""
                watchRecapImageView.loadWithCloudinary(cloudinaryId)
            }
        }
    }
}
