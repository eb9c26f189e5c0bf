package app.schedule

import app.calendar.CalendarDay
import app.content.ContentItem
import app.content.model.TeamFilter
import app.tabs.Tab

sealed class ScheduleEvent {
    data class OnChannelsDateSelected(val selectedDay: CalendarDay) : ScheduleEvent()
    data class OnGamesTeamSelected(val selectedTeamsFilterItem: TeamFilter) : ScheduleEvent()
    data class OnGamesMonthSelected(val selectedMonth: CalendarDay) : ScheduleEvent()
    data class OnScheduleTypeSelected(val selectedTab: Tab) : ScheduleEvent()
    data class OnLockPressed(val contentItem: ContentItem) : ScheduleEvent()
    data class OnChannelSelected(val channel: ContentItem.LiveChannel) : ScheduleEvent()
    /**
     * Games are LiveEvent items and programs are EpgSchedule items.
     */
    data class OnSelectUpcomingGame(val game: ContentItem.LiveEvent) : ScheduleEvent()
    data class OnSelectUpcomingProgram(val epgItem: ContentItem.EpgSchedule) : ScheduleEvent()
    /**
     * Select and Play events take the same item types, so only the event class tells selecting
     * from playing.
     */
    data class OnPlayGame(val game: ContentItem.LiveEvent) : ScheduleEvent()
    data class OnPlayProgram(val epgItem: ContentItem.EpgSchedule) : ScheduleEvent()
}
