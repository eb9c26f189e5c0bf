/*
 * Collects each listed screen ViewModel into one Dagger multibound map keyed by ViewModel class,
 * and binds MsgGoViewModelFactory as the ViewModelProvider.Factory. Each @Binds @IntoMap method
 * adds one entry whose value comes from that ViewModel's own binding, so the class must be
 * constructible by Dagger. A ViewModel that has no method here is absent from the map.
 */
package com.pelveria.msggo.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelveria.msggo.MainViewModel
import com.pelveria.msggo.ui.adobe.AdobePassProviderViewModel
import com.pelveria.msggo.ui.adobe.InactiveProviderViewModel
import com.pelveria.msggo.ui.adobe.MvpdNotificationViewModel
import com.pelveria.msggo.ui.adobe.SettingsViewModel
import com.pelveria.msggo.ui.adobe.WelcomeViewModel
import com.pelveria.msggo.ui.more.MoreViewModel
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterViewModel
import com.pelveria.msggo.ui.more.myprofile.MyProfileViewModel
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksViewModel
import com.pelveria.msggo.ui.notifications.NotificationsViewModel
import com.pelveria.msggo.ui.schedule.FilterViewModel
import com.pelveria.msggo.ui.schedule.ScheduleViewModel
import com.pelveria.msggo.ui.show.ShowsViewModel
import com.pelveria.msggo.ui.splash.SplashViewModel
import com.pelveria.msggo.ui.teams.TeamWatchViewModel
import com.pelveria.msggo.ui.teams.TeamsViewModel
import com.pelveria.msggo.ui.video.VideoViewModel
import com.pelveria.msggo.ui.video.detail.VideoDetailViewModel
import com.pelveria.msggo.ui.watch.WatchViewModel
import com.pelveria.msggo.viewmodel.MsgGoViewModelFactory
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    /**
     * Keys are the ViewModel classes. Two methods with the same key fail at compile time as
     * duplicate map entries.
     */
    @Binds
    @IntoMap
    @ViewModelKey(WelcomeViewModel::class)
    abstract fun bindWelcomeViewModel(welcomeViewModel: WelcomeViewModel): ViewModel

    /**
     * The Adobe provider, notification, inactive provider and settings ViewModels are keyed the
     * same way. Each method's parameter type is the concrete class that Dagger constructs.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AdobePassProviderViewModel::class)
    abstract fun bindAdobePassProviderViewModel(providerViewModel: AdobePassProviderViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MvpdNotificationViewModel::class)
    abstract fun bindMvpdNotificationViewMode(mvpdNotificationViewModel: MvpdNotificationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InactiveProviderViewModel::class)
    abstract fun bindInactiveProviderViewModel(inactiveProviderViewModel: InactiveProviderViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindSettingsViewModel(settingsViewModel: SettingsViewModel): ViewModel

    /**
     * ViewModelModule is included by AppModule, so these bindings live in the singleton
     * AppComponent graph. The ViewModels' dependencies must therefore come from app-level modules,
     * not from activity or fragment subcomponents.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(mainViewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TeamsViewModel::class)
    abstract fun bindTeamsViewModel(teamsViewModel: TeamsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TeamWatchViewModel::class)
    abstract fun bindTeamWatchViewModel(teamsWatchViewModel: TeamWatchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WatchViewModel::class)
    abstract fun bindWatchViewModel(watchViewModel: WatchViewModel): ViewModel

    /**
     * VideoViewModel and VideoDetailViewModel are separate keys, so each one resolves only through
     * its own class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(VideoViewModel::class)
    abstract fun bindVideoViewModel(videoViewModel: VideoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VideoDetailViewModel::class)
    abstract fun bindVideoDetailViewModel(videoDetailViewModel: VideoDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ScheduleViewModel::class)
    abstract fun bindScheduleViewModel(scheduleViewModel: ScheduleViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FilterViewModel::class)
    abstract fun bindFilterViewModel(filterViewModel: FilterViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MyProfileViewModel::class)
    abstract fun bindMyProfileViewModel(viewModel: MyProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AlertsCenterViewModel::class)
    abstract fun bindAlertsCenterViewModel(viewModel: AlertsCenterViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ShowsViewModel::class)
    abstract fun bindShowsViewModel(showsViewModel: ShowsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MsgNetworksViewModel::class)
    abstract fun bindMsgNetworksViewModel(msgNetworksViewModel: MsgNetworksViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MoreViewModel::class)
    abstract fun bindMoreViewMode(moreViewModel: MoreViewModel): ViewModel

    /**
     * The splash and notifications entries follow the same pattern. A new ViewModel needs another
     * method like these, plus a constructor Dagger can call.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    abstract fun bindSplashViewModel(splashViewModel: SplashViewModel): ViewModel
    @Binds
    @IntoMap
    @ViewModelKey(NotificationsViewModel::class)
    abstract fun bindNotificationsViewModel(notificationsViewModel: NotificationsViewModel): ViewModel

    @Binds
    abstract fun bindViewModelFactory(factory: MsgGoViewModelFactory): ViewModelProvider.Factory
}
