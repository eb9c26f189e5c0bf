/*
 * Builds a list row showing a team name with two switches, one for game alerts and one for
 * breaking news. Model carries the switch states plus two callbacks and creates the holder.
 * bindData copies the states onto the views and wires each switch to its callback, which receives
 * the model's team (possibly null) and the new checked state.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup

import com.pelveria.msggo.R
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.databinding.HolderAlertItemSwitchesBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate

object AlertItemHolder {

    /**
     * VIEW MODEL
     * This model will determine:
     * 1. this team's name: [team?.name], null if there is no team
     * 2. whether game alerts and breaking news alerts are switched on
     */
    data class Model(
            val team: Team?,
            val gameAlertActivated: Boolean,
            val breakingNewsActivated: Boolean,
            val gameAlertListener: (Team?, Boolean) -> Unit,
            val breakingNewsListener: (Team?, Boolean) -> Unit
        ) : BaseViewHolderModel(HolderModelTypes.ALERT_ITEM_SWITCHES, R.layout.holder_alert_item_switches) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    /**
     * VIEW HOLDER
     */
    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        private val binding: HolderAlertItemSwitchesBinding = HolderAlertItemSwitchesBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            binding.apply {
                // Listeners are removed before isChecked is set because a reused row still carries
                // the previous model's listeners, and setting the state would fire them with that
                // model's team.
                alertItemGameStartSwitch.setOnCheckedChangeListener(null)
                alertItemBreakingNewsSwitch.setOnCheckedChangeListener(null)
                alertItemGameStartSwitch.isChecked = vModel.gameAlertActivated
                alertItemBreakingNewsSwitch.isChecked = vModel.breakingNewsActivated
                alertItemTextView.text = vModel.team?.name // null when there is no team
                // The new listeners capture this vModel, so a tap reports for the team currently
                // bound to the row.
                alertItemGameStartSwitch.setOnCheckedChangeListener { _, isChecked -> vModel.gameAlertListener.invoke(vModel.team, isChecked) }
                alertItemBreakingNewsSwitch.setOnCheckedChangeListener { _, isChecked -> vModel.breakingNewsListener.invoke(vModel.team, isChecked) }
            }
        }
    }
}
