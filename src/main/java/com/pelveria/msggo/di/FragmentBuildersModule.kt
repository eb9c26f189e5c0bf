/*
 * Registers each listed fragment with dagger.android. Every @ContributesAndroidInjector method
 * generates a subcomponent and an injector for the fragment type it returns. MainActivityModule
 * installs this module inside the subcomponents for MainActivity, InactiveProviderActivity,
 * VideoActivity and MyProfileActivity. These fragment injectors therefore exist only within those
 * four activity graphs, and they can draw on anything those graphs or the app component provide.
 */
package com.pelveria.msggo.di

import com.pelveria.msggo.chromecast.MsgGoMiniControllerFragment
import com.pelveria.msggo.ui.adobe.DebugPanelFragment
import com.pelveria.msggo.ui.adobe.MvpdNotificationFragment
import com.pelveria.msggo.ui.adobe.SettingsSignoutFragment
import com.pelveria.msggo.ui.adobe.WelcomeFragment
import com.pelveria.msggo.ui.more.MoreFragment
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment
import com.pelveria.msggo.ui.more.myprofile.MyProfileFragment
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksFragment
import com.pelveria.msggo.ui.schedule.FilterDialogFragment
import com.pelveria.msggo.ui.schedule.ScheduleChildFragment
import com.pelveria.msggo.ui.schedule.ScheduleFragment
import com.pelveria.msggo.ui.show.ShowsFragment
import com.pelveria.msggo.ui.teams.TeamWatchFragment
import com.pelveria.msggo.ui.teams.TeamsFragment
import com.pelveria.msggo.ui.video.detail.VideoDetailFragment
import com.pelveria.msggo.ui.video.detail.VideoModuleFragment
import com.pelveria.msggo.ui.watch.WatchFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentBuildersModule {

    /**
     * Any fragment type that needs injection must have a method here. None of these methods lists
     * modules, so each fragment's graph holds only what its parent activity and the app component
     * already provide.
     */
    @ContributesAndroidInjector
    abstract fun contributeFilterFragment(): FilterDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeWelcomeFragment(): WelcomeFragment

    @ContributesAndroidInjector
    abstract fun contributeMvpdNotificationFragment(): MvpdNotificationFragment

    @ContributesAndroidInjector
    abstract fun contributeScheduleFragment(): ScheduleFragment

    @ContributesAndroidInjector
    abstract fun contributeScheduleChildFragment(): ScheduleChildFragment

    @ContributesAndroidInjector
    abstract fun contributeMoreFragment(): MoreFragment

    @ContributesAndroidInjector
    abstract fun contributeAlertsCenterFragment(): AlertsCenterFragment

    @ContributesAndroidInjector
    abstract fun contributeShowsFragment(): ShowsFragment

    @ContributesAndroidInjector
    abstract fun contributeMyProfileFragment(): MyProfileFragment

    @ContributesAndroidInjector
    abstract fun contributeWatchFragment(): WatchFragment

    @ContributesAndroidInjector
    abstract fun contributeTeamsFragment(): TeamsFragment

    @ContributesAndroidInjector
    abstract fun contributeTeamWatchFragment(): TeamWatchFragment

    /**
     * The mini controller fragment is registered the same way as the screen fragments, so it is
     * injectable only inside the four activities that include this module.
     */
    @ContributesAndroidInjector
    abstract fun contributeMsgGoMiniControllerFragment(): MsgGoMiniControllerFragment

    @ContributesAndroidInjector
    abstract fun contributeMsgnFragment(): MsgNetworksFragment

    @ContributesAndroidInjector
    abstract fun contributeVideoDetailFragment(): VideoDetailFragment

    @ContributesAndroidInjector
    abstract fun contributeVideoModuleFragment(): VideoModuleFragment

    @ContributesAndroidInjector
    abstract fun contributeSignoutFragment(): SettingsSignoutFragment

    /**
     * The debug panel registration follows the same pattern; its injector exists in the same four
     * activity subcomponents as the others.
     */
    @ContributesAndroidInjector
    abstract fun contributeDebugFragment(): DebugPanelFragment

}
