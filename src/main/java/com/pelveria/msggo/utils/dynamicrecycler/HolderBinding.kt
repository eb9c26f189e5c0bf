/*
 * A contract for filling a holder's views from a model of type T.
 */
package com.pelveria.msggo.utils.dynamicrecycler

interface HolderBinding<T : BaseViewHolderModel> {
    fun bindData(vModel :T)
}
