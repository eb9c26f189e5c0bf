package com.pelveria.msggo.di;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.pelveria.msggo.AppExecutors;
import com.pelveria.msggo.AppExecutors_Factory;
import com.pelveria.msggo.MainViewModel;
import com.pelveria.msggo.MainViewModel_Factory;
import com.pelveria.msggo.adobe.AdobePassManager;
import com.pelveria.msggo.adobe.AdobePassManager_Factory;
import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.api.MsgService;
import com.pelveria.msggo.chromecast.ChromecastManager;
import com.pelveria.msggo.data.AppDatabase;
import com.pelveria.msggo.data.ConfigDao;
import com.pelveria.msggo.data.EpisodeItemDao;
import com.pelveria.msggo.data.ScheduleDao;
import com.pelveria.msggo.data.SharedPrefDatabase;
import com.pelveria.msggo.di.modules.VideoAuthorizationModule_ProvidesAuthUrlFactory;
import com.pelveria.msggo.di.modules.VideoAuthorizationModule_ProvidesBase64EncoderFactory;
import com.pelveria.msggo.di.modules.VideoAuthorizationModule_ProvidesNetworkSessionTokenFactory;
import com.pelveria.msggo.di.modules.VideoAuthorizationModule_ProvidesVideoAuthorizationServiceFactory;
import com.pelveria.msggo.di.modules.VideoPlayerModule_ProvideChromecastManagerFactory;
import com.pelveria.msggo.managers.DebugManager;
import com.pelveria.msggo.managers.EnvironmentManager;
import com.pelveria.msggo.repository.ConfigRepository;
import com.pelveria.msggo.repository.ConfigRepository_Factory;
import com.pelveria.msggo.repository.ModulesRepository;
import com.pelveria.msggo.repository.ModulesRepository_Factory;
import com.pelveria.msggo.repository.ScheduleRepository;
import com.pelveria.msggo.repository.ScheduleRepository_Factory;
import com.pelveria.msggo.repository.ShowsRepository;
import com.pelveria.msggo.repository.ShowsRepository_Factory;
import com.pelveria.msggo.repository.TeamWatchPageRepository;
import com.pelveria.msggo.repository.TeamWatchPageRepository_Factory;
import com.pelveria.msggo.repository.TeamsByZoneRepository;
import com.pelveria.msggo.repository.TeamsByZoneRepository_Factory;
import com.pelveria.msggo.repository.WatchRepository_Factory;
import com.pelveria.msggo.ui.adobe.AdobePassProviderViewModel;
import com.pelveria.msggo.ui.adobe.AdobePassProviderViewModel_Factory;
import com.pelveria.msggo.ui.adobe.InactiveProviderViewModel;
import com.pelveria.msggo.ui.adobe.InactiveProviderViewModel_Factory;
import com.pelveria.msggo.ui.adobe.MvpdNotificationViewModel;
import com.pelveria.msggo.ui.adobe.MvpdNotificationViewModel_Factory;
import com.pelveria.msggo.ui.adobe.SettingsViewModel;
import com.pelveria.msggo.ui.adobe.SettingsViewModel_Factory;
import com.pelveria.msggo.ui.adobe.WelcomeViewModel;
import com.pelveria.msggo.ui.adobe.WelcomeViewModel_Factory;
import com.pelveria.msggo.ui.more.MoreViewModel;
import com.pelveria.msggo.ui.more.MoreViewModel_Factory;
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterViewModel;
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterViewModel_Factory;
import com.pelveria.msggo.ui.more.myprofile.MyProfileViewModel;
import com.pelveria.msggo.ui.more.myprofile.MyProfileViewModel_Factory;
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksViewModel;
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksViewModel_Factory;
import com.pelveria.msggo.ui.notifications.NotificationsViewModel;
import com.pelveria.msggo.ui.notifications.NotificationsViewModel_Factory;
import com.pelveria.msggo.ui.schedule.FilterViewModel;
import com.pelveria.msggo.ui.schedule.FilterViewModel_Factory;
import com.pelveria.msggo.ui.schedule.ScheduleViewModel;
import com.pelveria.msggo.ui.schedule.ScheduleViewModel_Factory;
import com.pelveria.msggo.ui.show.ShowsViewModel;
import com.pelveria.msggo.ui.show.ShowsViewModel_Factory;
import com.pelveria.msggo.ui.splash.SplashViewModel;
import com.pelveria.msggo.ui.splash.SplashViewModel_Factory;
import com.pelveria.msggo.ui.teams.TeamWatchViewModel;
import com.pelveria.msggo.ui.teams.TeamWatchViewModel_Factory;
import com.pelveria.msggo.ui.teams.TeamsViewModel;
import com.pelveria.msggo.ui.teams.TeamsViewModel_Factory;
import com.pelveria.msggo.ui.video.VideoViewModel;
import com.pelveria.msggo.ui.video.VideoViewModel_Factory;
import com.pelveria.msggo.ui.video.detail.VideoDetailViewModel;
import com.pelveria.msggo.ui.video.detail.VideoDetailViewModel_Factory;
import com.pelveria.msggo.ui.video.managers.AdobeHeartbeat;
import com.pelveria.msggo.ui.watch.WatchViewModel;
import com.pelveria.msggo.ui.watch.WatchViewModel_Factory;
import com.pelveria.msggo.utils.EndpointManager;
import com.pelveria.msggo.utils.EndpointManager_Factory;
import com.pelveria.msggo.utils.ProfileUtils;
import com.pelveria.msggo.utils.ProfileUtils_Factory;
import com.pelveria.msggo.utils.StringProvider;
import com.pelveria.msggo.video.authorization.VideoAuthorization;
import com.pelveria.msggo.viewmodel.MsgGoViewModelFactory;
import com.pelveria.msggo.viewmodel.MsgGoViewModelFactory_Factory;
import com.squareup.otto.Bus;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;

import java.net.URL;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The raw Provider casts in the view-model map need these suppressions.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  // Holds one Provider per binding of the application graph. All fields are filled only by
  // initialize. Providers wrapped in DoubleCheck hand out one instance for the life of this
  // component. The others are asked afresh on each get().
  private static final class AppComponentImpl implements AppComponent {
    private Provider<Application> applicationProvider;

    private Provider<MsgGoViewModelFactory> msgGoViewModelFactoryProvider;

    /**
     * Assigned inside the expression on 276, not on a line of its own.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<DebugManager> provideDebugManager$app_productionReleaseProvider;

    private Provider<SharedPreferences> provideSharedPreferences$app_productionReleaseProvider;

    private Provider<MixpanelAPI> provideMixpanelApiProvider;

    private Provider<EnvironmentManager> provideEnvironmentManagerProvider;

    private Provider<MixpanelManager> provideMixpanelUtilProvider;

    private Provider<ChromecastManager> provideChromecastManagerProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<AppExecutors> appExecutorsProvider;

    private Provider<AppDatabase> providesMsgDbProvider;

    private Provider<ConfigDao> provideConfigDaoProvider;

    private Provider<Gson> providesGsonProvider;

    private Provider<MsgService> providesMsgServiceProvider;

    private Provider<EndpointManager> endpointManagerProvider;

    private Provider<ConfigRepository> configRepositoryProvider;

    private Provider<OkHttpClient> providesOkhttpClientProvider;

    private Provider<SharedPrefDatabase> provideSharedPrefDatabaseProvider;

    private Provider<ProfileUtils> profileUtilsProvider;

    private Provider<AdobePassProviderViewModel> adobePassProviderViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MsgNetworksViewModel> msgNetworksViewModelProvider;

    private Provider<StringProvider> provideStringProvider;

    private Provider<MyProfileViewModel> myProfileViewModelProvider;

    private Provider<AlertsCenterViewModel> alertsCenterViewModelProvider;

    private Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider;

    private Provider<EpisodeItemDao> provideEpisodeItemDaoProvider;

    private Provider<ScheduleDao> provideScheduleDaoProvider;

    private Provider<ScheduleRepository> scheduleRepositoryProvider;

    private Provider<ScheduleViewModel> scheduleViewModelProvider;

    private Provider<TeamWatchPageRepository> teamWatchPageRepositoryProvider;

    private Provider<TeamWatchViewModel> teamWatchViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<InactiveProviderViewModel> inactiveProviderViewModelProvider;

    private Provider<ShowsViewModel> showsViewModelProvider;

    private Provider<FilterViewModel> filterViewModelProvider;

    private Provider<MvpdNotificationViewModel> mvpdNotificationViewModelProvider;

    private Provider<MoreViewModel> moreViewModelProvider;

    private Provider<ModulesRepository> modulesRepositoryProvider;

    private Provider<URL> providesAuthUrlProvider;

    private Provider<String> providesNetworkSessionTokenProvider;

    private Provider<VideoAuthorization> providesVideoAuthorizationServiceProvider;

    private Provider<AccessEnabler> provideAccessEnabler$app_productionReleaseProvider;

    private Provider<Bus> provideBusProvider;

    private Provider<AdobePassManager> adobePassManagerProvider;

    private Provider<AdobeHeartbeat> provideAdobeHeartbeatProvider;

    private Provider<ShowsRepository> showsRepositoryProvider;

    private Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    private Provider<MainActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

    private Provider<MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent.Factory> adobePassProviderActivitySubcomponentFactoryProvider;

    private Provider<MainActivityModule_ContributeAdobeLoadingAcitvity.OnboardingLoadingActivitySubcomponent.Factory> onboardingLoadingActivitySubcomponentFactoryProvider;

    private Provider<MainActivityModule_ContributeNotificationsActivity.NotificationsActivitySubcomponent.Factory> notificationsActivitySubcomponentFactoryProvider;

    private Provider<MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent.Factory> inactiveProviderActivitySubcomponentFactoryProvider;

    private Provider<MainActivityModule_ContributePermissionsActivity.StartupPermissionsActivitySubcomponent.Factory> startupPermissionsActivitySubcomponentFactoryProvider;

    private Provider<MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.Factory> myProfileActivitySubcomponentFactoryProvider;

    /**
     * Wires every binding once, in dependency order. Each create call receives the current value
     * of a provider field, not a live reference to it. So a dependency must be assigned on an
     * earlier line than any line that passes it on. Moving a line above its inputs hands that
     * factory null. Must run before any provider of this component is used.
     */
    private void initialize(final AppModule appModuleParam, final AdobeModule adobeModuleParam,
        final Application applicationParam) {
      // Every binding that needs a Context or the Application gets this one wrapped instance.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // Start of a strict chain. SharedPreferences feeds DebugManager, DebugManager feeds
      // EnvironmentManager, and EnvironmentManager feeds the Mixpanel API, which feeds
      // MixpanelManager. Reordering any of these five lines breaks the lines below it.
      this.provideSharedPreferences$app_productionReleaseProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferences$app_productionReleaseFactory.create(appModuleParam, applicationProvider));
      // DebugManager reads the SharedPreferences held on the line above, so that line must come
      // first.
      this.provideDebugManager$app_productionReleaseProvider = DoubleCheck.provider(AppModule_ProvideDebugManager$app_productionReleaseFactory.create(appModuleParam, provideSharedPreferences$app_productionReleaseProvider));
      this.provideEnvironmentManagerProvider = DoubleCheck.provider(AppModule_ProvideEnvironmentManagerFactory.create(appModuleParam, provideDebugManager$app_productionReleaseProvider));
      // The Mixpanel API depends on EnvironmentManager, so it is built after the environment is
      // known.
      this.provideMixpanelApiProvider = DoubleCheck.provider(AppModule_ProvideMixpanelApiFactory.create(appModuleParam, applicationProvider, provideEnvironmentManagerProvider));
      this.provideMixpanelUtilProvider = DoubleCheck.provider(AppModule_ProvideMixpanelUtilFactory.create(appModuleParam, applicationProvider, provideMixpanelApiProvider));
      // ChromecastManager takes no inputs here, so its position in the order does not matter.
      this.provideChromecastManagerProvider = DoubleCheck.provider(VideoPlayerModule_ProvideChromecastManagerFactory.create());
      this.appExecutorsProvider = DoubleCheck.provider(AppExecutors_Factory.create());
      // The database is held once, and every DAO below is taken from it through this provider. It
      // must be assigned before any DAO line.
      this.providesMsgDbProvider = DoubleCheck.provider(AppModule_ProvidesMsgDbFactory.create(appModuleParam, applicationProvider));
      this.provideConfigDaoProvider = DoubleCheck.provider(AppModule_ProvideConfigDaoFactory.create(appModuleParam, providesMsgDbProvider));
      this.providesGsonProvider = DoubleCheck.provider(AppModule_ProvidesGsonFactory.create(appModuleParam));
      this.providesMsgServiceProvider = DoubleCheck.provider(AppModule_ProvidesMsgServiceFactory.create(appModuleParam, providesGsonProvider));
      // Not wrapped in DoubleCheck, so no instance is kept here. ConfigRepository below is held
      // once, so it keeps whatever it received when it was first built.
      this.endpointManagerProvider = EndpointManager_Factory.create(provideDebugManager$app_productionReleaseProvider);
      // ConfigRepository is held once and shared by most view models. Its five inputs must all be
      // assigned on earlier lines.
      this.configRepositoryProvider = DoubleCheck.provider(ConfigRepository_Factory.create(appExecutorsProvider, providesMsgDbProvider, provideConfigDaoProvider, providesMsgServiceProvider, endpointManagerProvider));
      this.providesOkhttpClientProvider = DoubleCheck.provider(AppModule_ProvidesOkhttpClientFactory.create(appModuleParam));
      this.provideSharedPrefDatabaseProvider = DoubleCheck.provider(AppModule_ProvideSharedPrefDatabaseFactory.create(appModuleParam, applicationProvider));
      // ProfileUtils is not held once. Splash and MyProfile view models each go through this
      // provider.
      this.profileUtilsProvider = ProfileUtils_Factory.create(providesOkhttpClientProvider, applicationProvider, provideSharedPrefDatabaseProvider);
      // View-model providers are not wrapped in DoubleCheck, so a view model is not cached by this
      // component.
      this.splashViewModelProvider = SplashViewModel_Factory.create(configRepositoryProvider, profileUtilsProvider, provideMixpanelUtilProvider);
      // Not held once, unlike ScheduleRepository. Notifications, Watch, AlertsCenter, MyProfile,
      // Schedule, Teams and Filter view models each pass through this provider rather than a
      // cached instance.
      this.teamsByZoneRepositoryProvider = TeamsByZoneRepository_Factory.create(appExecutorsProvider, providesMsgServiceProvider, provideConfigDaoProvider);
      this.notificationsViewModelProvider = NotificationsViewModel_Factory.create(teamsByZoneRepositoryProvider);
      this.watchRepositoryProvider = WatchRepository_Factory.create(appExecutorsProvider, providesMsgServiceProvider, provideConfigDaoProvider);
      this.watchViewModelProvider = WatchViewModel_Factory.create(configRepositoryProvider, watchRepositoryProvider, teamsByZoneRepositoryProvider);
      this.adobePassProviderViewModelProvider = AdobePassProviderViewModel_Factory.create(configRepositoryProvider);
      this.welcomeViewModelProvider = WelcomeViewModel_Factory.create(configRepositoryProvider);
      this.mainViewModelProvider = MainViewModel_Factory.create(configRepositoryProvider);
      this.msgNetworksViewModelProvider = MsgNetworksViewModel_Factory.create(configRepositoryProvider);
      this.alertsCenterViewModelProvider = AlertsCenterViewModel_Factory.create(teamsByZoneRepositoryProvider);
      // StringProvider is held once; only MyProfileViewModel uses it among the shown bindings.
      this.provideStringProvider = DoubleCheck.provider(AppModule_ProvideStringProviderFactory.create(appModuleParam, applicationProvider));
      this.myProfileViewModelProvider = MyProfileViewModel_Factory.create(teamsByZoneRepositoryProvider, profileUtilsProvider, provideMixpanelUtilProvider, provideStringProvider);
      this.provideScheduleDaoProvider = DoubleCheck.provider(AppModule_ProvideScheduleDaoFactory.create(appModuleParam, providesMsgDbProvider));
      this.provideEpisodeItemDaoProvider = DoubleCheck.provider(AppModule_ProvideEpisodeItemDaoFactory.create(appModuleParam, providesMsgDbProvider));
      // ScheduleRepository is held once, while the other repositories here are not. It needs the
      // schedule and episode DAOs, and both come from the single database on 235.
      this.scheduleRepositoryProvider = DoubleCheck.provider(ScheduleRepository_Factory.create(appExecutorsProvider, providesMsgDbProvider, provideScheduleDaoProvider, provideEpisodeItemDaoProvider, provideConfigDaoProvider, providesMsgServiceProvider));
      this.scheduleViewModelProvider = ScheduleViewModel_Factory.create(scheduleRepositoryProvider, provideSharedPrefDatabaseProvider, teamsByZoneRepositoryProvider);
      this.teamsViewModelProvider = TeamsViewModel_Factory.create(configRepositoryProvider, teamsByZoneRepositoryProvider);
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(configRepositoryProvider);
      this.teamWatchPageRepositoryProvider = TeamWatchPageRepository_Factory.create(appExecutorsProvider, providesMsgServiceProvider, provideConfigDaoProvider);
      this.teamWatchViewModelProvider = TeamWatchViewModel_Factory.create(configRepositoryProvider, teamWatchPageRepositoryProvider);
      this.inactiveProviderViewModelProvider = InactiveProviderViewModel_Factory.create(configRepositoryProvider);
      this.showsRepositoryProvider = ShowsRepository_Factory.create(appExecutorsProvider, providesMsgServiceProvider);
      this.showsViewModelProvider = ShowsViewModel_Factory.create(showsRepositoryProvider, configRepositoryProvider);
      this.filterViewModelProvider = FilterViewModel_Factory.create(teamsByZoneRepositoryProvider, provideSharedPrefDatabaseProvider);
      this.mvpdNotificationViewModelProvider = MvpdNotificationViewModel_Factory.create(configRepositoryProvider);
      this.moreViewModelProvider = MoreViewModel_Factory.create(configRepositoryProvider, provideSharedPrefDatabaseProvider);
      this.modulesRepositoryProvider = ModulesRepository_Factory.create(appExecutorsProvider, providesMsgServiceProvider, provideConfigDaoProvider);
      this.videoDetailViewModelProvider = VideoDetailViewModel_Factory.create(configRepositoryProvider, modulesRepositoryProvider, provideEnvironmentManagerProvider, provideMixpanelApiProvider);
      this.providesAuthUrlProvider = VideoAuthorizationModule_ProvidesAuthUrlFactory.create(provideEnvironmentManagerProvider);
      this.providesNetworkSessionTokenProvider = VideoAuthorizationModule_ProvidesNetworkSessionTokenFactory.create(provideEnvironmentManagerProvider);
      // The authorization service is held once. The URL, token and Base64 encoder providers only
      // matter when that single instance is first created. The encoder provider is built inline
      // and kept in no field.
      this.providesVideoAuthorizationServiceProvider = DoubleCheck.provider(VideoAuthorizationModule_ProvidesVideoAuthorizationServiceFactory.create(providesAuthUrlProvider, VideoAuthorizationModule_ProvidesBase64EncoderFactory.create(), providesNetworkSessionTokenProvider));
      this.videoViewModelProvider = VideoViewModel_Factory.create(applicationProvider, configRepositoryProvider, watchRepositoryProvider, providesVideoAuthorizationServiceProvider, provideEnvironmentManagerProvider);
      // The map is built only after all twenty view-model providers above are assigned, because
      // each put reads the field's current value. The builder is sized for twenty entries,
      // matching the twenty puts. Each provider is cast to raw Provider because Java generics are
      // invariant, so a Provider<SplashViewModel> is not a Provider<ViewModel>. The map field is
      // assigned inside this expression, and the single MsgGoViewModelFactory is built from it.
      this.msgGoViewModelFactoryProvider = DoubleCheck.provider(MsgGoViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(20).put(SplashViewModel.class, (Provider) this.splashViewModelProvider).put(NotificationsViewModel.class, (Provider) this.notificationsViewModelProvider).put(WatchViewModel.class, (Provider) this.watchViewModelProvider).put(AdobePassProviderViewModel.class, (Provider) this.adobePassProviderViewModelProvider).put(WelcomeViewModel.class, (Provider) this.welcomeViewModelProvider).put(MainViewModel.class, (Provider) this.mainViewModelProvider).put(MsgNetworksViewModel.class, (Provider) this.msgNetworksViewModelProvider).put(AlertsCenterViewModel.class, (Provider) this.alertsCenterViewModelProvider).put(MyProfileViewModel.class, (Provider) this.myProfileViewModelProvider).put(ScheduleViewModel.class, (Provider) this.scheduleViewModelProvider).put(TeamsViewModel.class, (Provider) this.teamsViewModelProvider).put(SettingsViewModel.class, (Provider) this.settingsViewModelProvider).put(TeamWatchViewModel.class, (Provider) this.teamWatchViewModelProvider).put(InactiveProviderViewModel.class, (Provider) this.inactiveProviderViewModelProvider).put(ShowsViewModel.class, (Provider) this.showsViewModelProvider).put(FilterViewModel.class, (Provider) this.filterViewModelProvider).put(MvpdNotificationViewModel.class, (Provider) this.mvpdNotificationViewModelProvider).put(MoreViewModel.class, (Provider) this.moreViewModelProvider).put(VideoDetailViewModel.class, (Provider) this.videoDetailViewModelProvider).put(VideoViewModel.class, (Provider) this.videoViewModelProvider).build()));
      // One bus instance is kept, so everything that receives it from this component posts to and
      // subscribes on the same bus.
      this.provideBusProvider = DoubleCheck.provider(AppModule_ProvideBusFactory.create(appModuleParam));
      // AdobeModule is used only here and for the heartbeat on 280; all other module-backed
      // bindings come from AppModule.
      this.provideAccessEnabler$app_productionReleaseProvider = DoubleCheck.provider(AdobeModule_ProvideAccessEnabler$app_productionReleaseFactory.create(adobeModuleParam, applicationProvider, provideEnvironmentManagerProvider));
      // AdobePassManager is held once. It needs the bus, AccessEnabler, environment, debug,
      // Mixpanel, OkHttp and shared-pref bindings, all assigned above.
      this.adobePassManagerProvider = DoubleCheck.provider(AdobePassManager_Factory.create(provideBusProvider, provideAccessEnabler$app_productionReleaseProvider, provideEnvironmentManagerProvider, provideDebugManager$app_productionReleaseProvider, provideMixpanelUtilProvider, providesOkhttpClientProvider, provideSharedPrefDatabaseProvider));
      // The heartbeat shares the single Gson and OkHttpClient instances with the rest of the
      // graph.
      this.provideAdobeHeartbeatProvider = DoubleCheck.provider(AdobeModule_ProvideAdobeHeartbeatFactory.create(adobeModuleParam, applicationProvider, providesGsonProvider, providesOkhttpClientProvider, provideEnvironmentManagerProvider));
      // The subcomponent factory is built inside get(), not during initialize. A new factory
      // object is therefore returned on every call, and these anonymous providers can be assigned
      // last. Each factory receives appComponentImpl so its subcomponent can reach the bindings
      // above.
      this.mainActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
          return new MainActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.splashActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory get(
            ) {
          return new SplashActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.adobePassProviderActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent.Factory get(
            ) {
          return new AdobePassProviderActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.onboardingLoadingActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeAdobeLoadingAcitvity.OnboardingLoadingActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeAdobeLoadingAcitvity.OnboardingLoadingActivitySubcomponent.Factory get(
            ) {
          return new OnboardingLoadingActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.notificationsActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeNotificationsActivity.NotificationsActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeNotificationsActivity.NotificationsActivitySubcomponent.Factory get(
            ) {
          return new NotificationsActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.inactiveProviderActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent.Factory get(
            ) {
          return new InactiveProviderActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.welcomeActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeAdobeWelcomeActivity.WelcomeActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeAdobeWelcomeActivity.WelcomeActivitySubcomponent.Factory get(
            ) {
          return new WelcomeActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.startupPermissionsActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributePermissionsActivity.StartupPermissionsActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributePermissionsActivity.StartupPermissionsActivitySubcomponent.Factory get(
            ) {
          return new StartupPermissionsActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.videoActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeVideoActivity.VideoActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeVideoActivity.VideoActivitySubcomponent.Factory get(
            ) {
          return new VideoActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.myProfileActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.Factory get(
            ) {
          return new MyProfileActivitySubcomponentFactory(appComponentImpl);
        }
      };
    }

  }
}
