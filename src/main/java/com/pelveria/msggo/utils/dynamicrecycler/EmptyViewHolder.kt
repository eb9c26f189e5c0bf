/*
 * Supplies a placeholder row: its Model reports type EMPTY_HOLDER and the holder_empty layout, and
 * its private holder binds nothing.
 */
package com.pelveria.msggo.utils.dynamicrecycler

import android.view.View
import android.view.ViewGroup
import com.pelveria.msggo.R
import com.pelveria.msggo.utils.kotlinextensions.inflate

object EmptyViewHolder {

    /**
     * A data class with a default field, so two Model() instances are equal and the diff treats
     * them as the same row.
     */
    data class Model(
        val isEmpty: Boolean = true
    ) :
        BaseViewHolderModel(HolderModelTypes.EMPTY_HOLDER, R.layout.holder_empty) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(
                parent.inflate(
                    viewHolderResId
                )
            )
        }
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<BaseViewHolderModel>(itemView) {
        override fun bindData(vModel: BaseViewHolderModel) {
        }
    }
}
