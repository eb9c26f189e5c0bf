/*
 * Displays a team logo with an alert on/off toggle in a profile list. The Model's mutable
 * hasAlertActivated is the toggle's state, and bindData draws from it. Each tap flips the flag in
 * place, reports the new value with the team to the listener, then redraws through setAlertState.
 * Because the flag lives on the model, rebinding the same model after scrolling shows the toggled
 * state.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelveria.msggo.R
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.databinding.HolderProfileTeamAlertsBinding
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate
import com.pelveria.msggo.utils.kotlinextensions.loadWithCloudinary

object MyProfileTeamAlertsHolder {


    data class Model(
        var hasAlertActivated: Boolean,
        val team: Team?,
        val listener: (Team?, Boolean) -> Unit
    ) : BaseViewHolderModel(HolderModelTypes.MORE_PROFILE_TEAM_ALERTS, R.layout.holder_profile_team_alerts) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }

    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {

        private val binding: HolderProfileTeamAlertsBinding =
            HolderProfileTeamAlertsBinding.bind(itemView)

        override fun bindData(vModel: Model) {

            val logoString = vModel.team?.getLogoString()
            // A missing team or logo clears the image, so a recycled row does not keep the
            // previous team's logo.
            if (logoString != null) {
                binding.watchTeamAlertsImageView.loadWithCloudinary(logoString, circleCrop = true)
            } else {
                binding.watchTeamAlertsImageView.setImageDrawable(null)
            }

            setAlertState(vModel.hasAlertActivated)

            itemView.setOnClickListener {
                // The flag is flipped first, so the listener gets the new state: a row showing on
                // reports false when tapped. The redraw follows the callback.
                vModel.hasAlertActivated = !vModel.hasAlertActivated
                vModel.listener(
                    vModel.team,
                    vModel.hasAlertActivated
                )
                setAlertState(vModel.hasAlertActivated)
            }
        }

        /**
         * Switches text, text color, image selection and the ring together so they always match.
         * On shows alerts_on in black with the ring visible. Off shows get_alerts in
         * watch_team_alert_off with the ring gone.
         */
        private fun setAlertState(isActivated: Boolean) {
            if (isActivated) {
                binding.watchTeamAlertsTextView.text =
                    itemView.context.getString(R.string.alerts_on)
                binding.watchTeamAlertsImageView.isSelected = isActivated
                binding.watchTeamAlertsTextView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, android.R.color.black
                    )
                )
                binding.selectedRingLayout.visibility = View.VISIBLE
            } else {
                binding.watchTeamAlertsTextView.text =
                    itemView.context.getString(R.string.get_alerts)
                binding.watchTeamAlertsImageView.isSelected = isActivated
                binding.watchTeamAlertsTextView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.watch_team_alert_off
                    )
                )
                binding.selectedRingLayout.visibility = View.GONE
            }
        }

    }
}
