package app.ui.events

import app.analytics3.Screen

/**
 * Most hooks take a plain screen name. trackAnalyticsScreen takes a Screen object instead.
 */
interface ScreenTracker {
    /**
     * Used to track screen changes by the user
     */
    fun trackScreen(screenName: String)

    fun trackAnalyticsScreen(analyticsScreen: Screen)

    fun trackScreenEntry(screenName: String)

    /**
     * Used to track screen exit
     */
    fun trackScreenExit(screenName: String)

    fun trackScreenResume(screenName: String)

    fun trackSectionView(screenName: String)

    /**
     * Used to track each navigation action with the screen it leads to
     */
    fun onNavigateAction(event: Screen)
}
