/*
 * Shows one header text row in a dynamic recycler list. Model holds the string plus its holder
 * type and layout, createViewHolder inflates viewHolderResId into a ViewHolder, and bindData
 * copies the text into the bound view.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup

import com.pelveria.msggo.R
import com.pelveria.msggo.databinding.HolderHeaderDateTextViewBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate

object HeaderDateHolder {

    data class Model(val text: String = "") : BaseViewHolderModel(
        HolderModelTypes.HEADER_DATE_TEXT_VIEW,
        R.layout.holder_header_date_text_view
    ) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        val binding = HolderHeaderDateTextViewBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            // Assigned on every bind, so a recycled holder never keeps a previous header's text.
            binding.headerDateTextView.text = vModel.text
        }
    }
}
