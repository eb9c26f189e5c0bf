/*
 * Renders the footer row of a team filter list. Model carries the team to show, a click callback
 * and the SharedPrefDatabase used to read the current filter, and createViewHolder inflates the
 * model's layout into ViewHolder. bindData writes the team name, highlights the row when the
 * stored filter is the all-teams value, and forwards taps with the bound team.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelveria.msggo.R
import com.pelveria.msggo.data.SharedPrefDatabase
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.databinding.HolderFilterFooterItemBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate

object FilterFooterHolder {
    data class Model(
        val team: Team,
        val listener: (team: Team) -> Unit,
        val sharedPrefDatabase: SharedPrefDatabase
    ) : BaseViewHolderModel(HolderModelTypes.FILTER_TEAM_FOOTER_ITEM, R.layout.holder_filter_footer_item) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        val binding = HolderFilterFooterItemBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            binding.footerTextView.text = vModel.team.name

            // compareTo returns 0 only when the stored name equals the literal exactly, case
            // included. The highlight depends only on that stored value, not on which team this
            // row carries.
            if (vModel.sharedPrefDatabase.getFilterTeamName().compareTo("Show all teams") == 0){
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.light_gray))
                binding.checkmark.visibility = View.VISIBLE
            }else {
                // Both branches reset background and checkmark, so a recycled row never keeps a
                // stale highlight.
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, android.R.color.white))
                binding.checkmark.visibility = View.GONE
            }

            itemView.setOnClickListener {
                vModel.listener.invoke(vModel.team)
            }
        }
    }
}
