/*
 * Wraps a list of view-holder models as the content of one HorizontalRecyclerHolder.Model.
 */
package com.pelveria.msggo.utils.kotlinextensions

import com.pelveria.msggo.ui.viewholders.HorizontalRecyclerHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel

fun List<BaseViewHolderModel>.toHorizontalScroller() = HorizontalRecyclerHolder.Model(this)
