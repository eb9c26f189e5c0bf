/*
 * Draws one selectable team row for a filter list. Model bundles the team, a click callback and
 * the preferences store; createViewHolder wraps the inflated viewHolderResId in the private
 * ViewHolder. Its bindData fills the binding, loads the image when imageId is set, wires clicks,
 * and highlights the row when the team name equals the stored filter name.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.pelveria.msggo.R
import com.pelveria.msggo.data.SharedPrefDatabase
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.databinding.HolderFilterTeamItemBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate
import com.pelveria.msggo.utils.kotlinextensions.loadWithCloudinary

object FilterTeamHolder {

    data class Model(
        val team: Team,
        val listener: (Team) -> Unit,
        val sharedPrefDatabase: SharedPrefDatabase
    ) : BaseViewHolderModel(
        HolderModelTypes.FILTER_TEAM_ITEM,
        R.layout.holder_filter_team_item
    ) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        private val binding = HolderFilterTeamItemBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            binding.team = vModel.team

            vModel.team.imageId?.let {
                binding.imageView.loadWithCloudinary(it, true)
            }

            // Set on every bind, so a recycled row reports the team it shows now rather than an
            // earlier one.
            itemView.setOnClickListener {
                vModel.listener(vModel.team)
            }

            // Highlight the team currently selected as the filter
            if (vModel.sharedPrefDatabase.getFilterTeamName().compareTo(vModel.team.name!!) == 0) {
                // Reached only on an exact, case-sensitive match, where compareTo returns 0; a
                // null team name throws at the comparison above.
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.light_gray))
                binding.checkmark.visibility = View.VISIBLE
            } else {
                // Both branches set background and checkmark, so a recycled row never keeps an
                // earlier highlight.
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, android.R.color.white))
                binding.checkmark.visibility = View.GONE
            }
        }
    }
}
