/*
 * Provides a list item that holds its own vertical RecyclerView of nested item models. Model
 * carries the child models and creates the private ViewHolder from the inflated layout. bindData
 * hands the children to a DynamicRecyclerAdapter owned by that holder instance.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelveria.msggo.R
import com.pelveria.msggo.databinding.HolderRecyclerViewBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.DynamicRecyclerAdapter
import com.pelveria.msggo.utils.kotlinextensions.inflate

object VerticalRecyclerHolder {

    private class ViewHolder(itemView: View) : BaseViewHolder<VerticalRecyclerHolder.Model>(itemView) {

        private val binding = HolderRecyclerViewBinding.bind(itemView)
        /**
         * Created once per holder, so when the holder is rebound to another Model the new children
         * go into this same adapter.
         */
        private val dynamicRecyclerAdapter: DynamicRecyclerAdapter = DynamicRecyclerAdapter()

        override fun bindData(vModel: VerticalRecyclerHolder.Model) {
            binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = dynamicRecyclerAdapter
            dynamicRecyclerAdapter.pushImmutableList(vModel.models)
        }
    }

    data class Model(
            val models: List<BaseViewHolderModel>
    )  : BaseViewHolderModel(103, R.layout.holder_recycler_view) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
                ViewHolder(parent.inflate(viewHolderResId))
    }
}
