/*
 * Shows one header text row with an optional text color. Model holds the string and an optional
 * color resource, and createViewHolder inflates viewHolderResId into a ViewHolder. That holder's
 * bindData sets the text and, only when a color is given, resolves it through the item's context.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.pelveria.msggo.R
import com.pelveria.msggo.databinding.HolderHeaderTextViewBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate

object HeaderTextHolder {

    data class Model(
        val text: String = "",
        @ColorRes
        val colorRes: Int? = null
    ) : BaseViewHolderModel(
        HolderModelTypes.HEADER_TEXT_VIEW,
        R.layout.holder_header_text_view
    ) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        val binding = HolderHeaderTextViewBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            binding.headerTextView.text = vModel.text
            // With colorRes null the color is left unchanged, so the view keeps its layout color
            // or whatever a previous bind set on a recycled holder.
            vModel.colorRes?.let {
                binding.headerTextView.setTextColor(ContextCompat.getColor(itemView.context, it))
            }
        }
    }
}
