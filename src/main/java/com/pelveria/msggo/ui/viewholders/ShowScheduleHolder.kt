/*
 * Shows one scheduled episode with a bell icon that reflects whether a reminder is stored for it.
 * Model pairs the episode with an alarm callback. bindData hands the episode to the data-binding
 * layout for its text and reads the reminder flag from PushUtils to pick the icon. Tapping the
 * bell flips the icon and then notifies the callback.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.pelveria.msggo.R
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.databinding.HolderShowScheduleItemBinding
import com.pelveria.msggo.utils.PushUtils
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate

object ShowScheduleHolder {

    data class Model(val episodeItem: EpisodeItem,
                     val alarmListener: (episodeItem: EpisodeItem) -> Unit): BaseViewHolderModel(HolderModelTypes.SHOW_SCHEDULE_ITEM, R.layout.holder_show_schedule_item) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<out BaseViewHolderModel> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    private class ViewHolder(itemView: View): BaseViewHolder<Model>(itemView) {

        private val binding = HolderShowScheduleItemBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            // The layout's own binding expressions read this variable, so no view is filled by
            // hand here.
            binding.episodeItem = vModel.episodeItem
            setAlarmBellState(PushUtils.getReminderEpisode(vModel.episodeItem))

            binding.scheduleBellImageView.setOnClickListener {
                // The icon is set to the opposite of the flag as read before the callback runs.
                // This method never writes the flag. For example, a stored true shows the filled
                // icon, and a tap switches it to the empty one.
                setAlarmBellState(!PushUtils.getReminderEpisode(vModel.episodeItem))
                vModel.alarmListener.invoke(vModel.episodeItem)
            }
        }

        private fun setAlarmBellState(isSelected: Boolean) {

            // A true value shows the filled notifications icon and false shows the empty outline.
            if(isSelected)
                binding.scheduleBellImageView.setImageResource(R.drawable.ic_notifications_grey_24dp)
            else
                binding.scheduleBellImageView.setImageResource(R.drawable.ic_notifications_none_grey_24dp)
        }
    }
}
