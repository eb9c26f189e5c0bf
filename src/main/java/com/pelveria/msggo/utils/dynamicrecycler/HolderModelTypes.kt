/*
 * View-type ids used as the type of a BaseViewHolderModel, grouped in hundreds by screen: the 100s
 * for generic cells, the 200s for the More screen, the 300s for Watch, the 400s for Alerts and the
 * 500s for the team schedule.
 */
package com.pelveria.msggo.utils.dynamicrecycler

object HolderModelTypes {
    // Text View
    const val TEXT_VIEW = 100
    const val HEADER_TEXT_VIEW = 101
    const val HORIZONTAL_RECYCLER_VIEW = 102
    const val HEADER_DATE_TEXT_VIEW = 104

    // EMPTY CELL
    const val EMPTY_HOLDER = 105

    // MORE FRAGMENT
    const val MORE_OPTION_TEXT_VIEW = 200
    const val MORE_PROFILE_TEAM_ALERTS = 201
    const val MORE_TEXT_VIEW = 202

    // WATCH TAB
    const val WATCH_VIDEO_COUNT_DOWN_ITEM = 300
    const val WATCH_TEXT_HEADER_ITEM = 301
    const val WATCH_JUMBOTRON_ITEM = 302
    const val WATCH_RECAP_ITEM = 303
    const val WATCH_TEAM_ALRTS_ITEM = 304
    const val WATCH_SHOWS_ITEM = 305
    const val WATCH_SHOWS_SECTION_ITEM = 306

    // ALERTS TAB
    const val ALERT_ITEM_SWITCHES = 400

    //MY TEAM SCHEDULE
    const val FEATURED_GAME_SCHEDULE_ITEM = 500
    const val FEATURED_SHOW_SCHEDULE_ITEM = 501
    const val SHOW_SCHEDULE_ITEM = 503
    const val FILTER_TEAM_ITEM = 504
    const val FILTER_TEAM_FOOTER_ITEM = 505
}
