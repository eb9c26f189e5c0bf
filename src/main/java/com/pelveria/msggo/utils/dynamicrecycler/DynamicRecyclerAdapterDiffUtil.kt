/*
 * Compares the old and new lists of holder models for DiffUtil, using equals both for identity and
 * for contents. A data-class model matches only when every constructor field is equal, so a
 * changed field counts as a removal plus an insertion rather than an in-place update.
 */
package com.pelveria.msggo.utils.dynamicrecycler

import androidx.recyclerview.widget.DiffUtil

class DynamicRecyclerAdapterDiffUtil(
    private val oldHolderModels: List<BaseViewHolderModel>,
    private val newHolderModels: List<BaseViewHolderModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldHolderModels.size
    }

    override fun getNewListSize(): Int {
        return newHolderModels.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldHolderModels[oldItemPosition] == newHolderModels[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (newHolderModels[newItemPosition] == oldHolderModels[oldItemPosition])
    }
}
