/*
 * Base for holders returned by BaseViewHolderModel.createViewHolder; it binds a model of type T,
 * and onRecycled overrides must call super.
 */
package com.pelveria.msggo.utils.dynamicrecycler

import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T : BaseViewHolderModel>(itemView: View) :
    RecyclerView.ViewHolder(itemView),
    HolderBinding<T> {

    @CallSuper
    open fun onRecycled() {}
}
