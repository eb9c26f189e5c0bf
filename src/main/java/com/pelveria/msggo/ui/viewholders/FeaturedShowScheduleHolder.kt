/*
 * Renders a featured show's schedule row. Model holds the episode plus reminder and share
 * callbacks, and createViewHolder inflates the model's layout into the private ViewHolder.
 * bindData binds the episode to the layout and shows a filled or outline bell, depending on
 * whether PushUtils reports a reminder for that episode. On a bell tap, the icon is updated before
 * the callback is invoked.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.pelveria.msggo.R
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.databinding.HolderFeaturedShowScheduleItemBinding
import com.pelveria.msggo.utils.PushUtils
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate

object FeaturedShowScheduleHolder {
    data class Model(
        val episodeItem: EpisodeItem,
        val alarmCheckListener: (episode: EpisodeItem) -> Unit,
        val shareListener: (episode: EpisodeItem) -> Unit
    ) : BaseViewHolderModel(HolderModelTypes.FEATURED_SHOW_SCHEDULE_ITEM, R.layout.holder_featured_show_schedule_item) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        private val binding = HolderFeaturedShowScheduleItemBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            binding.episodeItem = vModel.episodeItem

            var isAlarmSet = PushUtils.getReminderEpisode(vModel.episodeItem)
            setAlarmBellState(isAlarmSet)
            binding.scheduleBellImageView.setOnClickListener {
                // The icon becomes the opposite of the reminder stored at tap time, before the
                // callback runs. For example, with no reminder stored the filled bell appears at
                // once. The icon is not checked again against the state after the callback.
                isAlarmSet = !PushUtils.getReminderEpisode(vModel.episodeItem)
                setAlarmBellState(isAlarmSet)
                vModel.alarmCheckListener.invoke(vModel.episodeItem)
            }
            binding.scheduleShareImageView.setOnClickListener {
                vModel.shareListener.invoke(vModel.episodeItem)
            }
        }

        /**
         * Both branches assign an image, so a recycled row never keeps another episode's bell.
         */
        private fun setAlarmBellState(isSelected: Boolean) {
            if (isSelected) {
                binding.scheduleBellImageView.setImageResource(R.drawable.ic_notifications_grey_24dp)
            } else {
                binding.scheduleBellImageView.setImageResource(R.drawable.ic_notifications_none_grey_24dp)
            }
        }

    }
}
