/*
 * Builds a list row for an upcoming video: away and home team tricodes and logos, an alarm bell,
 * and either the start day and time or a live countdown. bindData asks PushUtils for reminder
 * state each time it binds and again on each bell tap, so the holder keeps no alarm state of its
 * own. The bell shows as active when either a reminder for this episode or a games reminder for
 * the primary team exists. The time display is chosen by comparing the parsed start time with the
 * device clock against a twelve-hour threshold.
 */
package com.pelveria.msggo.ui.viewholders

import android.view.View
import android.view.ViewGroup

import com.pelveria.msggo.R
import com.pelveria.msggo.data.EpisodeItem
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.databinding.HolderWatchVideoCountDownItemBinding
import com.pelveria.msggo.utils.DateUtils
import com.pelveria.msggo.utils.PushUtils
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolder
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import com.pelveria.msggo.utils.dynamicrecycler.HolderModelTypes
import com.pelveria.msggo.utils.kotlinextensions.inflate
import com.pelveria.msggo.utils.kotlinextensions.loadWithCloudinary

object EpisodeItemHolder {
    /**
     * Twelve hours in milliseconds: 1000 * 60 * 60 * 12 = 43,200,000.
     */
    private const val TWELVE_HOUR_DIFFERENCE = 1000 * 60 * 60 * 12L

    /**
     * VIEW MODEL
     */
    data class Model(
        val teamMap: Map<String, Team>,
        val primaryTeamId: Long?,
        val episodeItem: EpisodeItem,
        val alarmListener: (EpisodeItem) -> Unit
    ) : BaseViewHolderModel(HolderModelTypes.WATCH_VIDEO_COUNT_DOWN_ITEM, R.layout.holder_watch_video_count_down_item) {

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
            return ViewHolder(parent.inflate(viewHolderResId))
        }
    }

    /**
     * VIEW HOLDER
     */
    private class ViewHolder(itemView: View) : BaseViewHolder<Model>(itemView) {
        private val binding: HolderWatchVideoCountDownItemBinding = HolderWatchVideoCountDownItemBinding.bind(itemView)

        override fun bindData(vModel: Model) {
            val currentVideoAlarmExists = PushUtils.getReminderEpisode(vModel.episodeItem)
            // primaryTeamId is turned into a string for the lookup, and a null id is passed on as
            // null.
            val gamesAlarmExists = PushUtils.getReminderGames(vModel.primaryTeamId?.toString())
            setAlarmBellState(currentVideoAlarmExists || gamesAlarmExists)

            binding.apply {
                countdownAwayTeamTextView.text = vModel.episodeItem.awayTeamNameTricode
                countdownHomeTeamTextView.text = vModel.episodeItem.homeTeamNameTricode
                countdownAwayTeamImageView.loadWithCloudinary(vModel.episodeItem.awayTeamDarkLogoString)
                countdownHomeTeamImageView.loadWithCloudinary(vModel.episodeItem.homeTeamDarkLogoString)
                watchVideoCountDownBellImageView.setOnClickListener {
                    // The bell is set to the opposite of the episode reminder as it is stored
                    // before alarmListener runs, so the icon changes at once on tap.
                    val currentEpisodeAlarm = !PushUtils.getReminderEpisode(vModel.episodeItem)
                    if (!PushUtils.getReminderGames(vModel.primaryTeamId?.toString())) {
                        // A team-wide games alarm takes priority over the single-episode alarm,
                        // so the bell only follows the episode alarm when no games alarm is set.
                        setAlarmBellState(currentEpisodeAlarm)
                    }
                    vModel.alarmListener.invoke(vModel.episodeItem)
                }

                // With no start time, or one DateUtils cannot parse, both the day/time container
                // and the countdown stay hidden.
                containerDayTimeText.visibility = View.GONE
                // Both views are hidden first because a reused row may still show whichever view a
                // previous episode turned on.
                countdownTimerView.visibility = View.GONE
                vModel.episodeItem.startTimeUtc?.let{ utcString->
                    val startTimeAsEpochMillis = DateUtils.getDateFromUTCString(utcString)?.time
                    startTimeAsEpochMillis?.let { videoStartEpochMillis ->
                        val currentEpochMillis = System.currentTimeMillis()
                        // A start more than 12 hours ahead shows the day and time; for example, 13
                        // hours ahead gives 46,800,000 > 43,200,000. A start exactly 12 hours
                        // ahead, 2 hours ahead, or already past falls through to the countdown.
                        if(videoStartEpochMillis - currentEpochMillis > TWELVE_HOUR_DIFFERENCE){
                            containerDayTimeText.visibility = View.VISIBLE
                            countdownTimerView.visibility = View.GONE
                            watchVideoCountDownDayOfWeekTextView.text = DateUtils.getDayOfWeekFromUTC(utcString)
                            watchVideoCountDownTimeTextView.text = DateUtils.getTimeAmPmStringFromUTC(utcString)
                        }
                        else{
                            containerDayTimeText.visibility = View.GONE
                            countdownTimerView.visibility = View.VISIBLE
                            countdownTimerView.countDownTo(videoStartEpochMillis)
                        }
                    }
                }
            }
        }

        /**
         * Swaps the bell icon between the active and the empty notification drawables, and is used
         * by both the initial bind and the tap handler.
         */
        private fun setAlarmBellState(bellAlarmState:Boolean) {
            if (bellAlarmState) {
                binding.watchVideoCountDownBellImageView.setImageResource(R.drawable.ic_notifications_active_white_24dp)
            }
            else {
                binding.watchVideoCountDownBellImageView.setImageResource(R.drawable.ic_notifications_none_white_24dp)
            }
        }
    }
}
