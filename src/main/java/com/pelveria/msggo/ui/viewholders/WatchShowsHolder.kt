/*
 * Builds a list row that shows one show's image and reports taps on it. The Model holds the show
 * and a click callback. Its createViewHolder inflates the layout resource given to the base model
 * and wraps it in the private ViewHolder. bindData then loads the image by the show's cloudinary
 * id and hooks up the callback.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.pelveria.msggo.R
import com.pelveria.msggo.data.WatchPage
import com.pelveria.msggo.databinding.HolderWatchShowsItemBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate
import com.pelveria.msggo.utils.kotlinextensions.loadWithCloudinary

object WatchShowsHolder {

    data class Model(
        val showItem: WatchPage.ShowItem,
        val listener: (WatchPage.ShowItem) -> Unit
    ) : BaseViewHolderModel(HolderModelTypes.WATCH_SHOWS_SECTION_ITEM, R.layout.holder_watch_shows_item) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {

        private val binding = HolderWatchShowsItemBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            binding.watchShowsImageView.loadWithCloudinary(vModel.showItem.cloudinaryId)

            // The listener is replaced on every bind, so a recycled row reports the show of the
            // model it was bound to last.
            itemView.setOnClickListener {
                vModel.listener.invoke(vModel.showItem)
            }
        }
    }
}
