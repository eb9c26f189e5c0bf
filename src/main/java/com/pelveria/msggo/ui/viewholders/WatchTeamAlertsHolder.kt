/*
 * Builds a list row with a team logo and a tap-to-toggle alert state. The Model holds a mutable
 * alert flag, the team and a callback. bindData draws the logo and the current state. Each tap
 * flips the flag stored in the model, passes the new value to the callback, then redraws the row.
 * Because the flag lives in the model rather than the view, rebinding after a scroll shows the
 * last toggled state.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelveria.msggo.R
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.databinding.HolderWatchTeamAlertsBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate
import com.pelveria.msggo.utils.kotlinextensions.loadWithCloudinary

object WatchTeamAlertsHolder {

    data class Model(
        var hasAlertActivated: Boolean,
        val team: Team?,
        val listener: (Boolean) -> Unit
    ) : BaseViewHolderModel(HolderModelTypes.WATCH_TEAM_ALRTS_ITEM, R.layout.holder_watch_team_alerts) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {

        private val binding = HolderWatchTeamAlertsBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            // When the team or its logo string is null, no image load is started and the image is
            // cleared.
            val logoString = vModel.team?.getLogoString()
            if (logoString != null) {
                binding.watchTeamAlertsImageView.loadWithCloudinary(logoString, circleCrop = true)
            } else {
                binding.watchTeamAlertsImageView.setImageDrawable(null)
            }
            // This runs on every bind, so a recycled row never keeps the state of the model it
            // showed before.
            setAlertState(vModel.hasAlertActivated)

            itemView.setOnClickListener {
                // The flag is flipped before the callback runs, so the listener gets the new
                // state: false becomes true, true is passed, then the on text is drawn.
                vModel.hasAlertActivated = !vModel.hasAlertActivated
                vModel.listener.invoke(vModel.hasAlertActivated)
                setAlertState(vModel.hasAlertActivated)
            }
        }

        /**
         * The selected flag, label, color and ring all come from this one flag, so binding and
         * tapping always draw the same way.
         */
        private fun setAlertState(isActivated: Boolean) {
            binding.apply {
                watchTeamAlertsImageView.isSelected = isActivated
                watchTeamAlertsTextView.text = itemView.context.getString(if (isActivated) R.string.alerts_on else R.string.get_alerts)
                watchTeamAlertsTextView.setTextColor(ContextCompat.getColor(itemView.context, if (isActivated) R.color.watch_team_alert_on else R.color.watch_team_alert_off))
                // GONE, unlike INVISIBLE, also takes the ring out of the layout while alerts are
                // off.
                selectedRingLayout.visibility = if (isActivated) View.VISIBLE else View.GONE
            }
        }
    }
}
