/*
 * User actions on the schedule, each carrying the data it needs: a chosen channel day, team filter
 * or month, a tab switch, a lock press on any content item, and selecting or playing channels,
 * games and programs. Games are always LiveEvent items and programs EpgSchedule items, while
 * channels can be selected but have no play event here.
 */
package app.schedule

import kotlinx.datetime.LocalDate as CalendarDay
import app.content.ContentItem
import app.content.model.TeamFilter
import app.tabs.Tab

sealed class ScheduleEvent {
    data class ChannelsDateSelected(val selectedDay: CalendarDay) : ScheduleEvent()
    data class GamesTeamSelected(val selectedTeamsFilterItem: TeamFilter) : ScheduleEvent()
    data class GamesMonthSelected(val selectedMonth: CalendarDay) : ScheduleEvent()
    data class ScheduleTypeSelected(val selectedTab: Tab) : ScheduleEvent()
    data class LockPressed(val contentItem: ContentItem) : ScheduleEvent()
    data class ChannelSelected(val channel: ContentItem.LiveChannel) : ScheduleEvent()
    data class SelectUpcomingGame(val game: ContentItem.LiveEvent) : ScheduleEvent()
    data class SelectUpcomingProgram(val epgItem: ContentItem.EpgSchedule) : ScheduleEvent()
    data class PlayGame(val game: ContentItem.LiveEvent) : ScheduleEvent()
    data class PlayProgram(val epgItem: ContentItem.EpgSchedule) : ScheduleEvent()
}
