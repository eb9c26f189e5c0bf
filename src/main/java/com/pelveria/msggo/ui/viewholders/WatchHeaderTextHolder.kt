/*
 * Shows a section header on the watch screen. Model carries the header string, and
 * createViewHolder inflates the header layout into a private ViewHolder. Its bindData writes the
 * string straight into the header text view.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.pelveria.msggo.R
import com.pelveria.msggo.databinding.HolderWatchTextHeaderItemBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate

object WatchHeaderTextHolder {

    /**
     * text is non-null, so every bind writes a value and no header text from an earlier bind
     * survives recycling.
     */
    data class Model(val text: String) : BaseViewHolderModel(HolderModelTypes.WATCH_TEXT_HEADER_ITEM, R.layout.holder_watch_text_header_item) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<out BaseViewHolderModel> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {

        private val binding = HolderWatchTextHeaderItemBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            with(binding) {
                // The text is written as given, with no check for blank input.
                watchHeaderTextView.text = vModel.text
            }
        }
    }
}
