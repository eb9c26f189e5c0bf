/*
 * Nests a horizontally scrolling list inside one row of an outer list. Model carries the child
 * models. Its ViewHolder keeps one DynamicRecyclerAdapter for its lifetime. On each bind it
 * attaches a horizontal LinearLayoutManager and that adapter to the inner RecyclerView, then
 * pushes the child models into it.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelveria.msggo.R
import com.pelveria.msggo.databinding.HolderRecyclerViewBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.dynamicrecycler.DynamicRecyclerAdapter
import com.pelveria.msggo.utils.kotlinextensions.inflate

object HorizontalRecyclerHolder {

    data class Model(val models: List<BaseViewHolderModel>) : BaseViewHolderModel(
        HolderModelTypes.HORIZONTAL_RECYCLER_VIEW,
        R.layout.holder_recycler_view
    ) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        private val binding = HolderRecyclerViewBinding.bind(itemView)
        /**
         * Created once per holder and reused across binds; each bind hands it the current model's
         * list.
         */
        private val dynamicRecyclerAdapter = DynamicRecyclerAdapter()

        override fun bindData(vModel: Model) {
            // A new layout manager is made on each bind; false means the layout is not reversed,
            // so children run from start to end.
            binding.recyclerView.layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            binding.recyclerView.adapter = dynamicRecyclerAdapter
            dynamicRecyclerAdapter.pushImmutableList(vModel.models)
        }
    }
}
