/*
 * Shows one tappable line of text in a more-options list. The Model holds the text and a callback,
 * createViewHolder inflates the row, and bindData sets the text and forwards taps.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.pelveria.msggo.R
import com.pelveria.msggo.databinding.HolderMoreOptionTextViewBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate

object MoreOptionHolder {


    data class Model(
        val text: String,
        val listener: (Any)->Unit
    ) : BaseViewHolderModel(HolderModelTypes.MORE_OPTION_TEXT_VIEW, R.layout.holder_more_option_text_view) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }

    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {

        private val binding: HolderMoreOptionTextViewBinding = HolderMoreOptionTextViewBinding.bind(itemView)

        override fun bindData(vModel: Model) {

            binding.moreOptionTextView.text = vModel.text

            // The callback receives the clicked root view as Any. Setting a listener on each bind
            // replaces the one left from the item this recycled view showed before.
            binding.root.setOnClickListener {
                vModel.listener(it)
            }
        }

    }
}
