/*
 * Renders a featured game's schedule row in a dynamic recycler list. Model carries the episode, an
 * optional primary team id and two click callbacks, and createViewHolder inflates the model's
 * layout into the private ViewHolder. bindData pushes the episode into the data-binding layout and
 * loads both team logos. It then sets the bell icon from the PushUtils reminder state for either
 * the episode or the primary team's games. Tapping the bell runs the caller's callback before
 * reading the reminders again, so only reminder changes the callback makes before it returns show
 * on the icon; tapping share just forwards the episode.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup
import com.pelveria.msggo.R
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.databinding.HolderFeaturedGameScheduleItemBinding
import com.pelveria.msggo.utils.PushUtils
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate
import com.pelveria.msggo.utils.kotlinextensions.loadWithCloudinary

object FeaturedGameScheduleHolder {
    data class Model(
        val episodeItem: EpisodeItem,
        val alarmCheckListener: (episode: EpisodeItem) -> Unit,
        val primaryTeamId: Long?,
        val shareListener: (episode: EpisodeItem) -> Unit
    ) : BaseViewHolderModel(HolderModelTypes.FEATURED_GAME_SCHEDULE_ITEM, R.layout.holder_featured_game_schedule_item) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        private val binding = HolderFeaturedGameScheduleItemBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            binding.episodeItem = vModel.episodeItem

            binding.scheduleHomeTeamImageView.loadWithCloudinary(vModel.episodeItem.homeTeamLightLogoString)
            binding.scheduleAwayTeamImageView.loadWithCloudinary(vModel.episodeItem.awayTeamLightLogoString)

            // Both reminder lookups are always evaluated
            val isAlarmSet = (PushUtils.getReminderEpisode(vModel.episodeItem) or
                    PushUtils.getReminderGames(vModel.primaryTeamId?.toString()))
            setAlarmBellState(isAlarmSet)
            // Listeners are replaced on every bind, so a recycled view always acts on the episode
            // it currently shows.
            binding.scheduleBellImageView.setOnClickListener {
                vModel.alarmCheckListener.invoke(vModel.episodeItem)
                // Both reminders are read again after the listener runs, so the icon reflects
                // the state after the listener's work.
                setAlarmBellState(PushUtils.getReminderEpisode(vModel.episodeItem) or
                        PushUtils.getReminderGames(vModel.primaryTeamId?.toString()))
            }
            binding.scheduleShareImageView.setOnClickListener {
                vModel.shareListener.invoke(vModel.episodeItem)
            }
        }

        /**
         * Shows a filled bell when any reminder applies and an outline bell otherwise. Both
         * branches set an image, so a recycled row never keeps the previous row's icon.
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
