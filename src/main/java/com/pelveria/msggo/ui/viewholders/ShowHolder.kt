/*
 * Renders one episode as a tappable show card in a recycler driven by BaseViewHolderModel types.
 * Model holds the EpisodeItem and a click callback and builds the private ViewHolder through
 * createViewHolder. bindData then fills the title, subtitle and Cloudinary image and routes row
 * taps back to the callback.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.pelveria.msggo.R
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.databinding.HolderShowItemBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate
import com.pelveria.msggo.utils.kotlinextensions.loadWithCloudinary

object ShowHolder {

    /**
     * As a data class, equality also compares listener, so two models for the same episode built
     * with different lambda instances are not equal.
     */
    data class Model(val episodeItem: EpisodeItem,
                     val listener: (episodeItem: EpisodeItem) -> Unit): BaseViewHolderModel(HolderModelTypes.WATCH_SHOWS_ITEM, R.layout.holder_show_item) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<out BaseViewHolderModel> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    private class ViewHolder(itemView: View): BaseViewHolder<Model>(itemView) {

        val binding = HolderShowItemBinding.bind(itemView)

        override fun bindData(vModel: Model) {

            // A null or blank title clears the text view so no earlier bind shows through.
            if(!vModel.episodeItem.itemTitle.isNullOrBlank())
                binding.titleTextView.text = vModel.episodeItem.itemTitle
            else
                binding.titleTextView.text = ""

            if(vModel.episodeItem.itemSubtitle != null)
                binding.descriptionTextView.text = vModel.episodeItem.itemSubtitle

            // A null id becomes an empty string, so loadWithCloudinary always gets a non-null
            // value.
            val cloudinaryId = vModel.episodeItem.cloudinaryId ?: ""
            binding.imageView.loadWithCloudinary(cloudinaryId, true)

            // The listener is replaced on every bind, so a recycled row reports its current
            // episode rather than an earlier one.
            itemView.setOnClickListener {
                vModel.listener.invoke(vModel.episodeItem)
            }
        }
    }
}
