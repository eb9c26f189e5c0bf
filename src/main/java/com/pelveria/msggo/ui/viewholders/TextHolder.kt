/*
 * Shows a plain line of text as a recycler row of type TEXT_VIEW. Model holds the string, and
 * ViewHolder copies it into the layout's single text view.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.pelveria.msggo.R
import com.pelveria.msggo.databinding.HolderTextViewBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate

object TextHolder {

    /**
     * The default empty text lets Model() be built with no arguments.
     */
    data class Model(val text: String = ""): BaseViewHolderModel(HolderModelTypes.TEXT_VIEW, R.layout.holder_text_view) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<out BaseViewHolderModel> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }


    /**
     * This holder is public, unlike the others here, so code outside this object can refer to it.
     */
    class ViewHolder(itemView: View): BaseViewHolder<Model>(itemView) {

        val binding = HolderTextViewBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            with(binding) {
                textView.text = vModel.text
            }
        }
    }
}
