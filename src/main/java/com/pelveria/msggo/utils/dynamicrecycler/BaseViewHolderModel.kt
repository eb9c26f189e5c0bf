package com.pelveria.msggo.utils.dynamicrecycler

import android.view.ViewGroup

/**
 * Must use subclasses to define the type and viewholderId
 */
abstract class BaseViewHolderModel(
    val type: Int,
    val viewHolderResId: Int
) {
    /**
     * Each model builds its own holder; EmptyViewHolder inflates viewHolderResId into parent.
     */
    abstract fun createViewHolder(parent: ViewGroup): BaseViewHolder<*>
}
