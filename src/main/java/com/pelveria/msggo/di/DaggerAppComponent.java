/*
 * Builds and holds the app's dependency graph. builder() takes the Application, and build()
 * creates one AppComponentImpl, whose initialize method links Provider objects. Bindings wrapped
 * in DoubleCheck are made on first use and then reused; the rest produce a new object on every
 * get(). The app and ten activity classes are injected through per-class subcomponent factories
 * that a DispatchingAndroidInjector looks up by class. Four of those activity subcomponents
 * (MainActivity, VideoActivity, InactiveProviderActivity, MyProfileActivity) also register
 * eighteen fragment classes, each with a factory bound to that activity. Every subcomponent reads
 * its values from AppComponentImpl fields, so Bus, AdobePassManager, the view model factory and
 * the other cached objects are the same instances on every screen.
 */
package com.pelveria.msggo.di;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.pelveria.msggo.AppExecutors;
import com.pelveria.msggo.AppExecutors_Factory;
import com.pelveria.msggo.MainActivity;
import com.pelveria.msggo.MainActivity_MembersInjector;
import com.pelveria.msggo.MainViewModel;
import com.pelveria.msggo.MainViewModel_Factory;
import com.pelveria.msggo.MsgGoApp;
import com.pelveria.msggo.MsgGoApp_MembersInjector;
import com.pelveria.msggo.adobe.AdobePassManager;
import com.pelveria.msggo.adobe.AdobePassManager_Factory;
import com.pelveria.msggo.analytics.AnalyticsLifecycleObserver;
import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.api.MsgService;
import com.pelveria.msggo.chromecast.ChromecastManager;
import com.pelveria.msggo.chromecast.MsgGoMiniControllerFragment;
import com.pelveria.msggo.chromecast.MsgGoMiniControllerFragment_MembersInjector;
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
import com.pelveria.msggo.di.modules.VideoPlayerModule_ProvideVideoAnalyticsFactory;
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
import com.pelveria.msggo.repository.WatchRepository;
import com.pelveria.msggo.repository.WatchRepository_Factory;
import com.pelveria.msggo.ui.adobe.AdobePassProviderActivity;
import com.pelveria.msggo.ui.adobe.AdobePassProviderActivity_MembersInjector;
import com.pelveria.msggo.ui.adobe.AdobePassProviderViewModel;
import com.pelveria.msggo.ui.adobe.AdobePassProviderViewModel_Factory;
import com.pelveria.msggo.ui.adobe.DebugPanelFragment;
import com.pelveria.msggo.ui.adobe.DebugPanelFragment_MembersInjector;
import com.pelveria.msggo.ui.adobe.InactiveProviderActivity;
import com.pelveria.msggo.ui.adobe.InactiveProviderActivity_MembersInjector;
import com.pelveria.msggo.ui.adobe.InactiveProviderViewModel;
import com.pelveria.msggo.ui.adobe.InactiveProviderViewModel_Factory;
import com.pelveria.msggo.ui.adobe.MvpdNotificationFragment;
import com.pelveria.msggo.ui.adobe.MvpdNotificationFragment_MembersInjector;
import com.pelveria.msggo.ui.adobe.MvpdNotificationViewModel;
import com.pelveria.msggo.ui.adobe.MvpdNotificationViewModel_Factory;
import com.pelveria.msggo.ui.adobe.OnboardingLoadingActivity;
import com.pelveria.msggo.ui.adobe.OnboardingLoadingActivity_MembersInjector;
import com.pelveria.msggo.ui.adobe.SettingsSignoutFragment;
import com.pelveria.msggo.ui.adobe.SettingsSignoutFragment_MembersInjector;
import com.pelveria.msggo.ui.adobe.SettingsViewModel;
import com.pelveria.msggo.ui.adobe.SettingsViewModel_Factory;
import com.pelveria.msggo.ui.adobe.StartupPermissionsActivity;
import com.pelveria.msggo.ui.adobe.StartupPermissionsActivity_MembersInjector;
import com.pelveria.msggo.ui.adobe.WelcomeActivity;
import com.pelveria.msggo.ui.adobe.WelcomeFragment;
import com.pelveria.msggo.ui.adobe.WelcomeFragment_MembersInjector;
import com.pelveria.msggo.ui.adobe.WelcomeViewModel;
import com.pelveria.msggo.ui.adobe.WelcomeViewModel_Factory;
import com.pelveria.msggo.ui.common.BaseBusActivity_MembersInjector;
import com.pelveria.msggo.ui.more.MoreFragment;
import com.pelveria.msggo.ui.more.MoreFragment_MembersInjector;
import com.pelveria.msggo.ui.more.MoreViewModel;
import com.pelveria.msggo.ui.more.MoreViewModel_Factory;
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment;
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment_MembersInjector;
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterViewModel;
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterViewModel_Factory;
import com.pelveria.msggo.ui.more.myprofile.MyProfileActivity;
import com.pelveria.msggo.ui.more.myprofile.MyProfileActivity_MembersInjector;
import com.pelveria.msggo.ui.more.myprofile.MyProfileFragment;
import com.pelveria.msggo.ui.more.myprofile.MyProfileFragment_MembersInjector;
import com.pelveria.msggo.ui.more.myprofile.MyProfileViewModel;
import com.pelveria.msggo.ui.more.myprofile.MyProfileViewModel_Factory;
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksFragment;
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksFragment_MembersInjector;
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksViewModel;
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksViewModel_Factory;
import com.pelveria.msggo.ui.notifications.NotificationsActivity;
import com.pelveria.msggo.ui.notifications.NotificationsActivity_MembersInjector;
import com.pelveria.msggo.ui.notifications.NotificationsViewModel;
import com.pelveria.msggo.ui.notifications.NotificationsViewModel_Factory;
import com.pelveria.msggo.ui.schedule.FilterDialogFragment;
import com.pelveria.msggo.ui.schedule.FilterDialogFragment_MembersInjector;
import com.pelveria.msggo.ui.schedule.FilterViewModel;
import com.pelveria.msggo.ui.schedule.FilterViewModel_Factory;
import com.pelveria.msggo.ui.schedule.ScheduleChildFragment;
import com.pelveria.msggo.ui.schedule.ScheduleChildFragment_MembersInjector;
import com.pelveria.msggo.ui.schedule.ScheduleFragment;
import com.pelveria.msggo.ui.schedule.ScheduleViewModel;
import com.pelveria.msggo.ui.schedule.ScheduleViewModel_Factory;
import com.pelveria.msggo.ui.show.ShowsFragment;
import com.pelveria.msggo.ui.show.ShowsFragment_MembersInjector;
import com.pelveria.msggo.ui.show.ShowsViewModel;
import com.pelveria.msggo.ui.show.ShowsViewModel_Factory;
import com.pelveria.msggo.ui.splash.SplashActivity;
import com.pelveria.msggo.ui.splash.SplashActivity_MembersInjector;
import com.pelveria.msggo.ui.splash.SplashViewModel;
import com.pelveria.msggo.ui.splash.SplashViewModel_Factory;
import com.pelveria.msggo.ui.teams.TeamWatchFragment;
import com.pelveria.msggo.ui.teams.TeamWatchFragment_MembersInjector;
import com.pelveria.msggo.ui.teams.TeamWatchViewModel;
import com.pelveria.msggo.ui.teams.TeamWatchViewModel_Factory;
import com.pelveria.msggo.ui.teams.TeamsFragment;
import com.pelveria.msggo.ui.teams.TeamsFragment_MembersInjector;
import com.pelveria.msggo.ui.teams.TeamsViewModel;
import com.pelveria.msggo.ui.teams.TeamsViewModel_Factory;
import com.pelveria.msggo.ui.video.VideoActivity;
import com.pelveria.msggo.ui.video.VideoActivity_MembersInjector;
import com.pelveria.msggo.ui.video.VideoViewModel;
import com.pelveria.msggo.ui.video.VideoViewModel_Factory;
import com.pelveria.msggo.ui.video.detail.VideoDetailFragment;
import com.pelveria.msggo.ui.video.detail.VideoDetailFragment_MembersInjector;
import com.pelveria.msggo.ui.video.detail.VideoDetailViewModel;
import com.pelveria.msggo.ui.video.detail.VideoDetailViewModel_Factory;
import com.pelveria.msggo.ui.video.detail.VideoModuleFragment;
import com.pelveria.msggo.ui.video.detail.VideoModuleFragment_MembersInjector;
import com.pelveria.msggo.ui.video.managers.AdobeHeartbeat;
import com.pelveria.msggo.ui.video.player.analytics.VideoAnalytics;
import com.pelveria.msggo.ui.watch.WatchFragment;
import com.pelveria.msggo.ui.watch.WatchFragment_MembersInjector;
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

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.net.URL;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Both warnings are silenced because the class-keyed maps are filled with raw (Provider) casts.
 * Each specific factory provider is stored under the wider Provider<AndroidInjector.Factory<?>> or
 * Provider<ViewModel> value type, which the compiler cannot check.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  // Cannot be instantiated; builder() is the only way into the graph.
  private DaggerAppComponent() {
  }

  // Each call returns a new Builder. Two builds therefore give two separate graphs that share none
  // of their cached singletons.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Collects the single required input, the Application. The two modules are not supplied by
  // callers; build() creates them.
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until application() is called, and build() refuses to go on while it is null.
     */
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null argument is rejected at once with NullPointerException. A second call replaces the
      // earlier value, and returning this lets the caller chain straight into build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException naming Application if application() was never called, so no
      // graph can exist without a context.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // New AppModule and AdobeModule instances are made here, and all provider wiring runs inside
      // the AppComponentImpl constructor. The returned component is ready to inject but has
      // created none of its cached objects yet.
      return new AppComponentImpl(new AppModule(), new AdobeModule(), application);
    }
  }

  // Creates WelcomeActivity subcomponents. A new instance of this factory comes from each get() of
  // welcomeActivitySubcomponentFactoryProvider in AppComponentImpl.
  private static final class WelcomeActivitySubcomponentFactory implements MainActivityModule_ContributeAdobeWelcomeActivity.WelcomeActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private WelcomeActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributeAdobeWelcomeActivity.WelcomeActivitySubcomponent create(
        WelcomeActivity arg0) {
      // A null activity throws NullPointerException here, before any subcomponent is built.
      Preconditions.checkNotNull(arg0);
      // Each activity instance gets its own subcomponent; nothing is kept between calls.
      return new WelcomeActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Subcomponent for WelcomeActivity with no bindings of its own. It holds only the app component
  // reference passed in by the factory.
  private static final class WelcomeActivitySubcomponentImpl implements MainActivityModule_ContributeAdobeWelcomeActivity.WelcomeActivitySubcomponent {
    private final WelcomeActivitySubcomponentImpl welcomeActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private WelcomeActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        WelcomeActivity arg0) {
      this.appComponentImpl = appComponentImpl;

    }

    /**
     * Sets no fields on the activity. Keeping WelcomeActivity in the dispatch maps still lets the
     * dispatching injector accept it rather than failing on an unregistered class.
     */
    @Override
    public void inject(WelcomeActivity arg0) {
    }
  }

  // Subcomponent for one VideoActivity. It injects the activity's playback, analytics and sign-in
  // members from the app component. It also owns eighteen fragment factory providers, so fragments
  // dispatched through this activity's injector get subcomponents bound to it; these are the
  // classes whose names carry the digit 3.
  private static final class VideoActivitySubcomponentImpl implements MainActivityModule_ContributeVideoActivity.VideoActivitySubcomponent {
    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl = this;

    /**
     * This and the following seventeen provider fields start null and are filled by initialize
     * during construction. mapOfClassOfAndProviderOfAndroidInjectorFactoryOf reads them, so the
     * map is only complete once the constructor has returned.
     */
    private Provider<FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory> mvpdNotificationFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory> watchFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory> msgNetworksFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory> alertsCenterFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory> myProfileFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory> scheduleFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory> scheduleChildFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory> teamsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory> teamWatchFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory> filterDialogFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory> debugPanelFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory> settingsSignoutFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory> showsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory> moreFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory> welcomeFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory> videoDetailFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory> videoModuleFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory> msgGoMiniControllerFragmentSubcomponentFactoryProvider;

    /**
     * Parent graph. Every value this subcomponent injects, and the ten activity factory providers
     * in its dispatch map, are read from here.
     */
    private final AppComponentImpl appComponentImpl;

    /**
     * Runs initialize before returning, so the fragment providers are set by the time
     * VideoActivitySubcomponentFactory hands this object out.
     */
    private VideoActivitySubcomponentImpl(AppComponentImpl appComponentImpl, VideoActivity arg0) {
      this.appComponentImpl = appComponentImpl;
      initialize(arg0);

    }

    /**
     * Builds the class-to-factory map used for dispatch. Ten activity entries from the app
     * component plus eighteen fragment entries from this subcomponent give the expected size of
     * 28. ImmutableMap.Builder.build() throws IllegalArgumentException on a repeated key, so
     * listing a class twice would break every VideoActivity injection. A fresh map is built on
     * each call.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(28).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) appComponentImpl.splashActivitySubcomponentFactoryProvider).put(AdobePassProviderActivity.class, (Provider) appComponentImpl.adobePassProviderActivitySubcomponentFactoryProvider).put(OnboardingLoadingActivity.class, (Provider) appComponentImpl.onboardingLoadingActivitySubcomponentFactoryProvider).put(NotificationsActivity.class, (Provider) appComponentImpl.notificationsActivitySubcomponentFactoryProvider).put(InactiveProviderActivity.class, (Provider) appComponentImpl.inactiveProviderActivitySubcomponentFactoryProvider).put(WelcomeActivity.class, (Provider) appComponentImpl.welcomeActivitySubcomponentFactoryProvider).put(StartupPermissionsActivity.class, (Provider) appComponentImpl.startupPermissionsActivitySubcomponentFactoryProvider).put(VideoActivity.class, (Provider) appComponentImpl.videoActivitySubcomponentFactoryProvider).put(MyProfileActivity.class, (Provider) appComponentImpl.myProfileActivitySubcomponentFactoryProvider).put(MvpdNotificationFragment.class, (Provider) mvpdNotificationFragmentSubcomponentFactoryProvider).put(WatchFragment.class, (Provider) watchFragmentSubcomponentFactoryProvider).put(MsgNetworksFragment.class, (Provider) msgNetworksFragmentSubcomponentFactoryProvider).put(AlertsCenterFragment.class, (Provider) alertsCenterFragmentSubcomponentFactoryProvider).put(MyProfileFragment.class, (Provider) myProfileFragmentSubcomponentFactoryProvider).put(ScheduleFragment.class, (Provider) scheduleFragmentSubcomponentFactoryProvider).put(ScheduleChildFragment.class, (Provider) scheduleChildFragmentSubcomponentFactoryProvider).put(TeamsFragment.class, (Provider) teamsFragmentSubcomponentFactoryProvider).put(TeamWatchFragment.class, (Provider) teamWatchFragmentSubcomponentFactoryProvider).put(FilterDialogFragment.class, (Provider) filterDialogFragmentSubcomponentFactoryProvider).put(DebugPanelFragment.class, (Provider) debugPanelFragmentSubcomponentFactoryProvider).put(SettingsSignoutFragment.class, (Provider) settingsSignoutFragmentSubcomponentFactoryProvider).put(ShowsFragment.class, (Provider) showsFragmentSubcomponentFactoryProvider).put(MoreFragment.class, (Provider) moreFragmentSubcomponentFactoryProvider).put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider).put(VideoDetailFragment.class, (Provider) videoDetailFragmentSubcomponentFactoryProvider).put(VideoModuleFragment.class, (Provider) videoModuleFragmentSubcomponentFactoryProvider).put(MsgGoMiniControllerFragment.class, (Provider) msgGoMiniControllerFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Wraps the map in a new DispatchingAndroidInjector. The string-keyed map is empty because
     * every registration here uses a Class key. It is called once per injectVideoActivity, so each
     * activity instance gets its own injector.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns the eighteen fragment providers. Each anonymous Provider builds a new factory on
     * every get(), capturing both the app component and videoActivitySubcomponentImpl (which is
     * this). Nothing is cached, so each fragment lookup creates a throwaway factory and then a new
     * subcomponent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final VideoActivity arg0) {
      // MvpdNotificationFragment resolves to
      // FBM_CMNF3_MvpdNotificationFragmentSubcomponentFactory; its subcomponent sets only the
      // shared view model factory.
      this.mvpdNotificationFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CMNF3_MvpdNotificationFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // WatchFragment resolves to FBM_CWF3_WatchFragmentSubcomponentFactory, which yields a
      // subcomponent that sets the view model factory and the cached SharedPrefDatabase.
      this.watchFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CWF3_WatchFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // MsgNetworksFragment maps to FBM_CMF3_MsgNetworksFragmentSubcomponentFactory. The CMF3
      // prefix is also used by the MoreFragment factory below; the suffix tells them apart.
      this.msgNetworksFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CMF3_MsgNetworksFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // AlertsCenterFragment uses FBM_CACF3_AlertsCenterFragmentSubcomponentFactory; the resulting
      // subcomponent injects just the view model factory.
      this.alertsCenterFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CACF3_AlertsCenterFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // MyProfileFragment hosted here is served by FBM_CMPF3_MyProfileFragmentSubcomponentFactory,
      // which also injects only the view model factory.
      this.myProfileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CMPF3_MyProfileFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // ScheduleFragment maps to FBM_CSF3_ScheduleFragmentSubcomponentFactory. The inject method
      // of its subcomponent sets nothing, but the entry lets the dispatcher accept the fragment.
      this.scheduleFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CSF3_ScheduleFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // ScheduleChildFragment resolves to FBM_CSCF3_ScheduleChildFragmentSubcomponentFactory,
      // which supplies the view model factory.
      this.scheduleChildFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CSCF3_ScheduleChildFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // TeamsFragment maps to FBM_CTF3_TeamsFragmentSubcomponentFactory, whose subcomponent sets
      // the view model factory and the cached MixpanelManager.
      this.teamsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CTF3_TeamsFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // TeamWatchFragment uses FBM_CTWF3_TeamWatchFragmentSubcomponentFactory; only the view model
      // factory is injected.
      this.teamWatchFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CTWF3_TeamWatchFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // FilterDialogFragment maps to FBM_CFF3_FilterDialogFragmentSubcomponentFactory, with the
      // view model factory as its only injected member.
      this.filterDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CFF3_FilterDialogFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // DebugPanelFragment maps to FBM_CDF3_DebugPanelFragmentSubcomponentFactory, whose
      // subcomponent sets DebugManager, AdobePassManager and Bus, all cached app-wide.
      this.debugPanelFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CDF3_DebugPanelFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // SettingsSignoutFragment uses FBM_CSF3_SettingsSignoutFragmentSubcomponentFactory. It
      // shares the CSF3 prefix with the Schedule and Shows factories; the full class name picks
      // the right one.
      this.settingsSignoutFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CSF3_SettingsSignoutFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // ShowsFragment resolves to FBM_CSF3_ShowsFragmentSubcomponentFactory, which injects the
      // view model factory alone.
      this.showsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CSF3_ShowsFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // MoreFragment maps to FBM_CMF3_MoreFragmentSubcomponentFactory, which sets the view model
      // factory and AdobePassManager.
      this.moreFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CMF3_MoreFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // WelcomeFragment uses FBM_CWF3_WelcomeFragmentSubcomponentFactory. It injects the same two
      // members as the WatchFragment path: the view model factory and SharedPrefDatabase.
      this.welcomeFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CWF3_WelcomeFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // VideoDetailFragment resolves to FBM_CVDF3_VideoDetailFragmentSubcomponentFactory, which
      // injects four members: the view model factory, EnvironmentManager, MixpanelManager and
      // DebugManager.
      this.videoDetailFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CVDF3_VideoDetailFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // VideoModuleFragment maps to FBM_CVMF3_VideoModuleFragmentSubcomponentFactory, whose
      // subcomponent builds a new ProfileUtils per injection through
      // appComponentImpl.profileUtils().
      this.videoModuleFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CVMF3_VideoModuleFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      // MsgGoMiniControllerFragment uses
      // FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentFactory, which injects the cached Gson.
      this.msgGoMiniControllerFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
    }

    /**
     * Called by the dispatching injector once VideoActivitySubcomponentFactory has created this
     * subcomponent for the activity.
     */
    @Override
    public void inject(VideoActivity arg0) {
      injectVideoActivity(arg0);
    }

    /**
     * Sets nine members: first the Bus field declared by the base activity, then the VideoActivity
     * fields. Cached bindings hand back app-wide instances, while videoAnalytics() and
     * dispatchingAndroidInjectorOfObject() build new objects for this activity.
     */
    private VideoActivity injectVideoActivity(VideoActivity instance) {
      // Bus is DoubleCheck-cached, so this activity posts and subscribes on the same Bus as every
      // other injected screen.
      BaseBusActivity_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      // The first request builds the AdobeHeartbeat from the Application, Gson, OkHttpClient and
      // EnvironmentManager; later VideoActivity instances reuse it.
      VideoActivity_MembersInjector.injectAdobeHeartbeat(instance, appComponentImpl.provideAdobeHeartbeatProvider.get());
      // This is the same Gson instance that MsgGoMiniControllerFragment and AdobeHeartbeat
      // receive.
      VideoActivity_MembersInjector.injectGson(instance, appComponentImpl.providesGsonProvider.get());
      // Not cached: each injection asks VideoPlayerModule for a new VideoAnalytics, built around
      // the shared MixpanelManager.
      VideoActivity_MembersInjector.injectVideoAnalytics(instance, appComponentImpl.videoAnalytics());
      // The single MsgGoViewModelFactory. The Provider<ViewModel> entries it holds are not wrapped
      // in DoubleCheck, so each get() on them builds a new view model.
      VideoActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      // The first request anywhere also creates the AccessEnabler, Bus and other inputs; every
      // screen then shares the resulting AdobePassManager.
      VideoActivity_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      // Gives the activity the 28-entry injector, so fragments dispatched through it resolve to
      // the FBM_..3 factories assigned in initialize.
      VideoActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // EnvironmentManager is cached and depends on DebugManager and SharedPreferences, which are
      // created on first use if still missing.
      VideoActivity_MembersInjector.injectEnvironmentManager(instance, appComponentImpl.provideEnvironmentManagerProvider.get());
      // Same ChromecastManager that MainActivity and MsgGoApp receive, since its provider is
      // cached with no inputs.
      VideoActivity_MembersInjector.injectChromecastManager(instance, appComponentImpl.provideChromecastManagerProvider.get());
      return instance;
    }

  }
    // Subcomponent for one MyProfileActivity. It carries the same eighteen fragment registrations
    // as the other hosting activities, using the classes whose names carry the digit 4, but the
    // activity itself only receives its dispatching injector.
    private static final class MyProfileActivitySubcomponentImpl implements MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent {
        /**
         * All injected values and the ten activity factory providers come from this parent graph.
         */
        private final AppComponentImpl appComponentImpl;

        private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl = this;

        /**
         * These provider fields are declared in a different order than in the other hosting
         * subcomponents. That has no effect, because only the assignments in initialize and the
         * map built later are read.
         */
        private Provider<FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory> scheduleChildFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory> scheduleFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory> teamsFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory> settingsSignoutFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory> showsFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory> moreFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory> watchFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory> videoModuleFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory> videoDetailFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory> welcomeFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory> debugPanelFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory> filterDialogFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory> teamWatchFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory> alertsCenterFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory> msgNetworksFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory> msgGoMiniControllerFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory> mvpdNotificationFragmentSubcomponentFactoryProvider;

        private Provider<FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory> myProfileFragmentSubcomponentFactoryProvider;

        /**
         * Completes initialize before returning, so no caller can see this subcomponent with null
         * fragment providers.
         */
        private MyProfileActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
                                                  MyProfileActivity myProfileActivityParam) {
            this.appComponentImpl = appComponentImpl;
            initialize(myProfileActivityParam);

        }

        /**
         * Each provider below closes over myProfileActivitySubcomponentImpl (this). Every fragment
         * subcomponent created under this activity therefore keeps a reference back to it, and a
         * new factory is made per get().
         */
        @SuppressWarnings("unchecked")
        private void initialize(final MyProfileActivity myProfileActivityParam) {
            // MvpdNotificationFragment under this activity is served by
            // FBM_CMNF4_MvpdNotificationFragmentSubcomponentFactory.
            this.mvpdNotificationFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory get() {
                            return new FBM_CMNF4_MvpdNotificationFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // WatchFragment here goes through FBM_CWF4_WatchFragmentSubcomponentFactory, which
            // injects the view model factory and SharedPrefDatabase.
            this.watchFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory get() {
                            return new FBM_CWF4_WatchFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // MsgNetworksFragment is handled by FBM_CMF4_MsgNetworksFragmentSubcomponentFactory.
            this.msgNetworksFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory get() {
                            return new FBM_CMF4_MsgNetworksFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // AlertsCenterFragment is handled by
            // FBM_CACF4_AlertsCenterFragmentSubcomponentFactory, declared further down next to its
            // Impl.
            this.alertsCenterFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory get() {
                            return new FBM_CACF4_AlertsCenterFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // MyProfileFragment uses FBM_CMPF4_MyProfileFragmentSubcomponentFactory, whose
            // subcomponent sets the view model factory.
            this.myProfileFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory get() {
                            return new FBM_CMPF4_MyProfileFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // ScheduleFragment resolves to FBM_CSF4_ScheduleFragmentSubcomponentFactory, whose
            // subcomponent sets no fields.
            this.scheduleFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory get() {
                            return new FBM_CSF4_ScheduleFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // ScheduleChildFragment uses FBM_CSCF4_ScheduleChildFragmentSubcomponentFactory.
            this.scheduleChildFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory get() {
                            return new FBM_CSCF4_ScheduleChildFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // TeamsFragment resolves to FBM_CTF4_TeamsFragmentSubcomponentFactory, adding the
            // MixpanelManager alongside the view model factory.
            this.teamsFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory get() {
                            return new FBM_CTF4_TeamsFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // TeamWatchFragment is served by FBM_CTWF4_TeamWatchFragmentSubcomponentFactory.
            this.teamWatchFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory get() {
                            return new FBM_CTWF4_TeamWatchFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // FilterDialogFragment is served by FBM_CFF4_FilterDialogFragmentSubcomponentFactory.
            this.filterDialogFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory get() {
                            return new FBM_CFF4_FilterDialogFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // DebugPanelFragment is served by FBM_CDF4_DebugPanelFragmentSubcomponentFactory,
            // which sets DebugManager, AdobePassManager and Bus.
            this.debugPanelFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory get() {
                            return new FBM_CDF4_DebugPanelFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // SettingsSignoutFragment is served by
            // FBM_CSF4_SettingsSignoutFragmentSubcomponentFactory.
            this.settingsSignoutFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory get() {
                            return new FBM_CSF4_SettingsSignoutFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // ShowsFragment is served by FBM_CSF4_ShowsFragmentSubcomponentFactory.
            this.showsFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory get() {
                            return new FBM_CSF4_ShowsFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // MoreFragment is served by FBM_CMF4_MoreFragmentSubcomponentFactory, which adds
            // AdobePassManager to the view model factory.
            this.moreFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory get() {
                            return new FBM_CMF4_MoreFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // WelcomeFragment is served by FBM_CWF4_WelcomeFragmentSubcomponentFactory.
            this.welcomeFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory get() {
                            return new FBM_CWF4_WelcomeFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // VideoDetailFragment is served by FBM_CVDF4_VideoDetailFragmentSubcomponentFactory.
            this.videoDetailFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory get() {
                            return new FBM_CVDF4_VideoDetailFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // VideoModuleFragment is served by FBM_CVMF4_VideoModuleFragmentSubcomponentFactory,
            // which builds a new ProfileUtils on each injection.
            this.videoModuleFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory get() {
                            return new FBM_CVMF4_VideoModuleFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            // MsgGoMiniControllerFragment is served by
            // FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentFactory, which injects Gson.
            this.msgGoMiniControllerFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory get() {
                            return new FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
        }

        /**
         * Entry point used when the app-level dispatcher has created this subcomponent for a
         * MyProfileActivity.
         */
        @Override
        public void inject(MyProfileActivity myProfileActivityParam) {
            injectMyProfileActivity(myProfileActivityParam);
        }

    
        /**
         * Holds the same 28 keys as the other hosting activities; only the 18 fragment values
         * differ, pointing at this subcomponent's providers. The map is rebuilt on every call.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
            ) {
          return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(28).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) appComponentImpl.splashActivitySubcomponentFactoryProvider).put(AdobePassProviderActivity.class, (Provider) appComponentImpl.adobePassProviderActivitySubcomponentFactoryProvider).put(OnboardingLoadingActivity.class, (Provider) appComponentImpl.onboardingLoadingActivitySubcomponentFactoryProvider).put(NotificationsActivity.class, (Provider) appComponentImpl.notificationsActivitySubcomponentFactoryProvider).put(InactiveProviderActivity.class, (Provider) appComponentImpl.inactiveProviderActivitySubcomponentFactoryProvider).put(WelcomeActivity.class, (Provider) appComponentImpl.welcomeActivitySubcomponentFactoryProvider).put(StartupPermissionsActivity.class, (Provider) appComponentImpl.startupPermissionsActivitySubcomponentFactoryProvider).put(VideoActivity.class, (Provider) appComponentImpl.videoActivitySubcomponentFactoryProvider).put(MyProfileActivity.class, (Provider) appComponentImpl.myProfileActivitySubcomponentFactoryProvider).put(MvpdNotificationFragment.class, (Provider) mvpdNotificationFragmentSubcomponentFactoryProvider).put(WatchFragment.class, (Provider) watchFragmentSubcomponentFactoryProvider).put(MsgNetworksFragment.class, (Provider) msgNetworksFragmentSubcomponentFactoryProvider).put(AlertsCenterFragment.class, (Provider) alertsCenterFragmentSubcomponentFactoryProvider).put(MyProfileFragment.class, (Provider) myProfileFragmentSubcomponentFactoryProvider).put(ScheduleFragment.class, (Provider) scheduleFragmentSubcomponentFactoryProvider).put(ScheduleChildFragment.class, (Provider) scheduleChildFragmentSubcomponentFactoryProvider).put(TeamsFragment.class, (Provider) teamsFragmentSubcomponentFactoryProvider).put(TeamWatchFragment.class, (Provider) teamWatchFragmentSubcomponentFactoryProvider).put(FilterDialogFragment.class, (Provider) filterDialogFragmentSubcomponentFactoryProvider).put(DebugPanelFragment.class, (Provider) debugPanelFragmentSubcomponentFactoryProvider).put(SettingsSignoutFragment.class, (Provider) settingsSignoutFragmentSubcomponentFactoryProvider).put(ShowsFragment.class, (Provider) showsFragmentSubcomponentFactoryProvider).put(MoreFragment.class, (Provider) moreFragmentSubcomponentFactoryProvider).put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider).put(VideoDetailFragment.class, (Provider) videoDetailFragmentSubcomponentFactoryProvider).put(VideoModuleFragment.class, (Provider) videoModuleFragmentSubcomponentFactoryProvider).put(MsgGoMiniControllerFragment.class, (Provider) msgGoMiniControllerFragmentSubcomponentFactoryProvider).build();
        }
    
        /**
         * Returns a new injector per call. injectMyProfileActivity calls it once, so each activity
         * instance gets its own.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
          return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
        }

        /**
         * Only the dispatching injector is set on the activity. Its fragments receive their
         * members through the FBM_..4 subcomponents reachable from that injector.
         */
        private MyProfileActivity injectMyProfileActivity(MyProfileActivity instance) {
            MyProfileActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    // Creates MyProfileActivity subcomponents. A new factory comes from each get() of
    // myProfileActivitySubcomponentFactoryProvider.
    private static final class MyProfileActivitySubcomponentFactory implements MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private MyProfileActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent create(MyProfileActivity myProfileActivityParam) {
            // Rejects a null activity with NullPointerException.
            Preconditions.checkNotNull(myProfileActivityParam);
            // Construction runs initialize, so the returned subcomponent is ready to inject.
            return new MyProfileActivitySubcomponentImpl(appComponentImpl, myProfileActivityParam);
        }
    }

  // Subcomponent for one MainActivity. It injects the activity's analytics, environment, debug and
  // cast members and owns eighteen fragment factory providers, using the classes whose names carry
  // no digit.
  private static final class MainActivitySubcomponentImpl implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent {
          /**
           * Source of every value injected here and of the ten activity factory providers in the
           * dispatch map.
           */
          private final AppComponentImpl appComponentImpl;

          private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

          private Provider<FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory> mvpdNotificationFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory> watchFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory> msgNetworksFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory> alertsCenterFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory> myProfileFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory> scheduleFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory> scheduleChildFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory> teamsFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory> teamWatchFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory> filterDialogFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory> debugPanelFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory> settingsSignoutFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory> showsFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory> moreFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory> welcomeFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory> videoDetailFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory> videoModuleFragmentSubcomponentFactoryProvider;

          private Provider<FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory> msgGoMiniControllerFragmentSubcomponentFactoryProvider;

          /**
           * Fragment providers are assigned before the constructor returns, so the map built at
           * injection time never sees null values.
           */
          private MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
              MainActivity mainActivityArg) {
            this.appComponentImpl = appComponentImpl;

            initialize(mainActivityArg);

          }

          /**
           * Assigns the eighteen fragment providers. Each get() makes a new factory bound to this
           * subcomponent through mainActivitySubcomponentImpl, and the doubled semicolons after
           * each assignment are empty statements.
           */
          @SuppressWarnings("unchecked")
          private void initialize(final MainActivity mainActivityArg) {
            // MvpdNotificationFragment under MainActivity uses
            // FBM_CMNF_MvpdNotificationFragmentSubcomponentFactory.
            this.mvpdNotificationFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CMNF_MvpdNotificationFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // WatchFragment uses FBM_CWF_WatchFragmentSubcomponentFactory, declared right after
            // this class.
            this.watchFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CWF_WatchFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // MsgNetworksFragment uses FBM_CMF_MsgNetworksFragmentSubcomponentFactory.
            this.msgNetworksFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CMF_MsgNetworksFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // AlertsCenterFragment uses FBM_CACF_AlertsCenterFragmentSubcomponentFactory, which
            // sits after AppComponentImpl in this file.
            this.alertsCenterFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CACF_AlertsCenterFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // MyProfileFragment uses FBM_CMPF_MyProfileFragmentSubcomponentFactory.
            this.myProfileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CMPF_MyProfileFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // ScheduleFragment uses FBM_CSF_ScheduleFragmentSubcomponentFactory, whose
            // subcomponent injects nothing.
            this.scheduleFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CSF_ScheduleFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // ScheduleChildFragment uses FBM_CSCF_ScheduleChildFragmentSubcomponentFactory.
            this.scheduleChildFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CSCF_ScheduleChildFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // TeamsFragment uses FBM_CTF_TeamsFragmentSubcomponentFactory.
            this.teamsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CTF_TeamsFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // TeamWatchFragment uses FBM_CTWF_TeamWatchFragmentSubcomponentFactory.
            this.teamWatchFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CTWF_TeamWatchFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // FilterDialogFragment uses FBM_CFF_FilterDialogFragmentSubcomponentFactory.
            this.filterDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CFF_FilterDialogFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // DebugPanelFragment uses FBM_CDF_DebugPanelFragmentSubcomponentFactory.
            this.debugPanelFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CDF_DebugPanelFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // SettingsSignoutFragment uses FBM_CSF_SettingsSignoutFragmentSubcomponentFactory.
            this.settingsSignoutFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CSF_SettingsSignoutFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // ShowsFragment uses FBM_CSF_ShowsFragmentSubcomponentFactory.
            this.showsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CSF_ShowsFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // MoreFragment uses FBM_CMF_MoreFragmentSubcomponentFactory.
            this.moreFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CMF_MoreFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // WelcomeFragment uses FBM_CWF_WelcomeFragmentSubcomponentFactory.
            this.welcomeFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CWF_WelcomeFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // VideoDetailFragment uses FBM_CVDF_VideoDetailFragmentSubcomponentFactory.
            this.videoDetailFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CVDF_VideoDetailFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // VideoModuleFragment uses FBM_CVMF_VideoModuleFragmentSubcomponentFactory.
            this.videoModuleFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CVMF_VideoModuleFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            // MsgGoMiniControllerFragment uses
            // FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentFactory.
            this.msgGoMiniControllerFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;
          }

          /**
           * Builds a new injector around a freshly built map, with an empty string-keyed map
           * because all keys are classes.
           */
          private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
          }

          /**
           * Ten activity classes map to the app component's providers and eighteen fragment
           * classes to this subcomponent's providers, giving 10 + 18 = 28 keys. A repeated key
           * would make build() throw.
           */
          private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
              ) {
            return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(28).put(MainActivity.class, ((Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider)).put(SplashActivity.class, ((Provider) appComponentImpl.splashActivitySubcomponentFactoryProvider)).put(AdobePassProviderActivity.class, ((Provider) appComponentImpl.adobePassProviderActivitySubcomponentFactoryProvider)).put(OnboardingLoadingActivity.class, ((Provider) appComponentImpl.onboardingLoadingActivitySubcomponentFactoryProvider)).put(NotificationsActivity.class, ((Provider) appComponentImpl.notificationsActivitySubcomponentFactoryProvider)).put(InactiveProviderActivity.class, ((Provider) appComponentImpl.inactiveProviderActivitySubcomponentFactoryProvider)).put(WelcomeActivity.class, ((Provider) appComponentImpl.welcomeActivitySubcomponentFactoryProvider)).put(StartupPermissionsActivity.class, ((Provider) appComponentImpl.startupPermissionsActivitySubcomponentFactoryProvider)).put(VideoActivity.class, ((Provider) appComponentImpl.videoActivitySubcomponentFactoryProvider)).put(MyProfileActivity.class, ((Provider) appComponentImpl.myProfileActivitySubcomponentFactoryProvider)).put(MvpdNotificationFragment.class, ((Provider) mvpdNotificationFragmentSubcomponentFactoryProvider)).put(WatchFragment.class, ((Provider) watchFragmentSubcomponentFactoryProvider)).put(MsgNetworksFragment.class, ((Provider) msgNetworksFragmentSubcomponentFactoryProvider)).put(AlertsCenterFragment.class, ((Provider) alertsCenterFragmentSubcomponentFactoryProvider)).put(MyProfileFragment.class, ((Provider) myProfileFragmentSubcomponentFactoryProvider)).put(ScheduleFragment.class, ((Provider) scheduleFragmentSubcomponentFactoryProvider)).put(ScheduleChildFragment.class, ((Provider) scheduleChildFragmentSubcomponentFactoryProvider)).put(TeamsFragment.class, ((Provider) teamsFragmentSubcomponentFactoryProvider)).put(TeamWatchFragment.class, ((Provider) teamWatchFragmentSubcomponentFactoryProvider)).put(FilterDialogFragment.class, ((Provider) filterDialogFragmentSubcomponentFactoryProvider)).put(DebugPanelFragment.class, ((Provider) debugPanelFragmentSubcomponentFactoryProvider)).put(SettingsSignoutFragment.class, ((Provider) settingsSignoutFragmentSubcomponentFactoryProvider)).put(ShowsFragment.class, ((Provider) showsFragmentSubcomponentFactoryProvider)).put(MoreFragment.class, ((Provider) moreFragmentSubcomponentFactoryProvider)).put(WelcomeFragment.class, ((Provider) welcomeFragmentSubcomponentFactoryProvider)).put(VideoDetailFragment.class, ((Provider) videoDetailFragmentSubcomponentFactoryProvider)).put(VideoModuleFragment.class, ((Provider) videoModuleFragmentSubcomponentFactoryProvider)).put(MsgGoMiniControllerFragment.class, ((Provider) msgGoMiniControllerFragmentSubcomponentFactoryProvider)).build();
          }

          /**
           * Called by the app-level dispatcher after MainActivitySubcomponentFactory has made this
           * subcomponent.
           */
          @Override
          public void inject(MainActivity arg0) {
            injectMainActivity(arg0);
          }

          /**
           * Sets six members. The dispatching injector comes first and is built fresh; the other
           * five are app-wide cached instances.
           */
          private MainActivity injectMainActivity(MainActivity instance) {
            // Fragments dispatched through this injector get the digit-less FBM_ subcomponents
            // bound to this activity.
            MainActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
            // Same MixpanelManager as MsgGoApp, TeamsFragment and the view models that take
            // provideMixpanelUtilProvider.
            MainActivity_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
            // The shared MsgGoViewModelFactory, whose map holds 20 view model providers.
            MainActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
            // Cached EnvironmentManager; the first request also creates DebugManager and
            // SharedPreferences if they are still missing.
            MainActivity_MembersInjector.injectEnvironmentManager(instance, appComponentImpl.provideEnvironmentManagerProvider.get());
            // The provider field keeps its $ character as part of the name. It returns the cached
            // DebugManager built from SharedPreferences.
            MainActivity_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
            // Cached ChromecastManager, the same object VideoActivity and MsgGoApp receive.
            MainActivity_MembersInjector.injectChromecastManager(instance, appComponentImpl.provideChromecastManagerProvider.get());
            return instance;
          }
        }
  // Creates WatchFragment subcomponents parented to the MainActivity subcomponent. A new factory
  // comes from each get() of that activity's watchFragmentSubcomponentFactoryProvider.
  private static final class FBM_CWF_WatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory {
          private final AppComponentImpl appComponentImpl;

          private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

          private FBM_CWF_WatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
          }

          @Override
          public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent create(WatchFragment arg0) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(arg0);
            // Each call returns a new subcomponent, so two WatchFragment instances never share
            // one.
            return new FBM_CWF_WatchFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
          }
        }

  // Creates MainActivity subcomponents; one factory is made per get() of
  // mainActivitySubcomponentFactoryProvider.
  private static final class MainActivitySubcomponentFactory
      implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributeMainActivity.MainActivitySubcomponent create(
        MainActivity mainActivity) {
      // Null is rejected before any subcomponent work starts.
      Preconditions.checkNotNull(mainActivity);
      // The new subcomponent runs its initialize in the constructor, assigning its eighteen
      // fragment providers.
      return new MainActivitySubcomponentImpl(appComponentImpl, mainActivity);
    }
  }

  // Subcomponent for one InactiveProviderActivity. It injects Bus, the view model factory and a
  // dispatching injector, and registers eighteen fragments using the classes whose names carry the
  // digit 2.
  private static final class InactiveProviderActivitySubcomponentImpl
      implements MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl
        inactiveProviderActivitySubcomponentImpl = this;

    private Provider<FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory>
        mvpdNotificationFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory>
        watchFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory>
        msgNetworksFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory>
        alertsCenterFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory>
        myProfileFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory>
        scheduleFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory>
        scheduleChildFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory>
        teamsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory>
        teamWatchFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory>
        filterDialogFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory>
        debugPanelFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory>
        settingsSignoutFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory>
        showsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory>
        moreFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory>
        welcomeFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory>
        videoDetailFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory>
        videoModuleFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory>
        msgGoMiniControllerFragmentSubcomponentFactoryProvider;

    /**
     * Runs initialize before returning, so the fragment providers read by the map are all set.
     */
    private InactiveProviderActivitySubcomponentImpl(
        AppComponentImpl appComponentImpl, InactiveProviderActivity inactiveProviderActivity) {
      this.appComponentImpl = appComponentImpl;

      initialize(inactiveProviderActivity);
    }

    /**
     * The same 28-key layout as the other hosting activities, here written one entry per call.
     * Activity entries point at AppComponentImpl providers and fragment entries at this
     * subcomponent's providers.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(
              28)
          .put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider)
          .put(SplashActivity.class, (Provider) appComponentImpl.splashActivitySubcomponentFactoryProvider
          )
          .put(
              AdobePassProviderActivity.class,
              (Provider) appComponentImpl.adobePassProviderActivitySubcomponentFactoryProvider)
          .put(
              OnboardingLoadingActivity.class,
              (Provider) appComponentImpl.onboardingLoadingActivitySubcomponentFactoryProvider)
          .put(
              NotificationsActivity.class,
              (Provider) appComponentImpl.notificationsActivitySubcomponentFactoryProvider)
          .put(
              InactiveProviderActivity.class,
              (Provider) appComponentImpl.inactiveProviderActivitySubcomponentFactoryProvider)
          .put(WelcomeActivity.class, (Provider) appComponentImpl.welcomeActivitySubcomponentFactoryProvider)
          .put(
              StartupPermissionsActivity.class,
              (Provider) appComponentImpl.startupPermissionsActivitySubcomponentFactoryProvider)
          .put(VideoActivity.class, (Provider) appComponentImpl.videoActivitySubcomponentFactoryProvider)
          .put(MyProfileActivity.class, (Provider) appComponentImpl.myProfileActivitySubcomponentFactoryProvider)
          .put(MvpdNotificationFragment.class, (Provider) mvpdNotificationFragmentSubcomponentFactoryProvider
          )
          .put(WatchFragment.class, (Provider) watchFragmentSubcomponentFactoryProvider)
          .put(MsgNetworksFragment.class, (Provider) msgNetworksFragmentSubcomponentFactoryProvider)
          .put(AlertsCenterFragment.class, (Provider) alertsCenterFragmentSubcomponentFactoryProvider)
          .put(MyProfileFragment.class, (Provider) myProfileFragmentSubcomponentFactoryProvider)
          .put(ScheduleFragment.class, (Provider) scheduleFragmentSubcomponentFactoryProvider)
          .put(ScheduleChildFragment.class, (Provider) scheduleChildFragmentSubcomponentFactoryProvider)
          .put(TeamsFragment.class, (Provider) teamsFragmentSubcomponentFactoryProvider)
          .put(TeamWatchFragment.class, (Provider) teamWatchFragmentSubcomponentFactoryProvider)
          .put(FilterDialogFragment.class, (Provider) filterDialogFragmentSubcomponentFactoryProvider)
          .put(DebugPanelFragment.class, (Provider) debugPanelFragmentSubcomponentFactoryProvider)
          .put(
              SettingsSignoutFragment.class,
              (Provider) settingsSignoutFragmentSubcomponentFactoryProvider)
          .put(ShowsFragment.class, (Provider) showsFragmentSubcomponentFactoryProvider)
          .put(MoreFragment.class, (Provider) moreFragmentSubcomponentFactoryProvider)
          .put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider)
          .put(VideoDetailFragment.class, (Provider) videoDetailFragmentSubcomponentFactoryProvider)
          .put(VideoModuleFragment.class, (Provider) videoModuleFragmentSubcomponentFactoryProvider)
          .put(
              MsgGoMiniControllerFragment.class,
              (Provider) msgGoMiniControllerFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * A new injector per call; the empty string-keyed map is required by
     * DispatchingAndroidInjector_Factory.newInstance.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns the eighteen fragment providers. Each one captures
     * inactiveProviderActivitySubcomponentImpl and returns a new FBM_..2 factory on every get().
     */
    private void initialize(final InactiveProviderActivity inactiveProviderActivity) {
      // MvpdNotificationFragment under this activity goes to
      // FBM_CMNF2_MvpdNotificationFragmentSubcomponentFactory.
      this.mvpdNotificationFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory get() {
              return new FBM_CMNF2_MvpdNotificationFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // WatchFragment goes to FBM_CWF2_WatchFragmentSubcomponentFactory.
      this.watchFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory get() {
              return new FBM_CWF2_WatchFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // MsgNetworksFragment goes to FBM_CMF2_MsgNetworksFragmentSubcomponentFactory.
      this.msgNetworksFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory get() {
              return new FBM_CMF2_MsgNetworksFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // AlertsCenterFragment goes to FBM_CACF2_AlertsCenterFragmentSubcomponentFactory.
      this.alertsCenterFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory get() {
              return new FBM_CACF2_AlertsCenterFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // MyProfileFragment goes to FBM_CMPF2_MyProfileFragmentSubcomponentFactory.
      this.myProfileFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory get() {
              return new FBM_CMPF2_MyProfileFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // ScheduleFragment goes to FBM_CSF2_ScheduleFragmentSubcomponentFactory.
      this.scheduleFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory get() {
              return new FBM_CSF2_ScheduleFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // ScheduleChildFragment goes to FBM_CSCF2_ScheduleChildFragmentSubcomponentFactory.
      this.scheduleChildFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory get() {
              return new FBM_CSCF2_ScheduleChildFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // TeamsFragment goes to FBM_CTF2_TeamsFragmentSubcomponentFactory.
      this.teamsFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory get() {
              return new FBM_CTF2_TeamsFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // TeamWatchFragment goes to FBM_CTWF2_TeamWatchFragmentSubcomponentFactory.
      this.teamWatchFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory get() {
              return new FBM_CTWF2_TeamWatchFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // FilterDialogFragment goes to FBM_CFF2_FilterDialogFragmentSubcomponentFactory.
      this.filterDialogFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory get() {
              return new FBM_CFF2_FilterDialogFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // DebugPanelFragment goes to FBM_CDF2_DebugPanelFragmentSubcomponentFactory.
      this.debugPanelFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory get() {
              return new FBM_CDF2_DebugPanelFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // SettingsSignoutFragment goes to FBM_CSF2_SettingsSignoutFragmentSubcomponentFactory.
      this.settingsSignoutFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory get() {
              return new FBM_CSF2_SettingsSignoutFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // ShowsFragment goes to FBM_CSF2_ShowsFragmentSubcomponentFactory.
      this.showsFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory get() {
              return new FBM_CSF2_ShowsFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // MoreFragment goes to FBM_CMF2_MoreFragmentSubcomponentFactory.
      this.moreFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory get() {
              return new FBM_CMF2_MoreFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // WelcomeFragment goes to FBM_CWF2_WelcomeFragmentSubcomponentFactory.
      this.welcomeFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory get() {
              return new FBM_CWF2_WelcomeFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // VideoDetailFragment goes to FBM_CVDF2_VideoDetailFragmentSubcomponentFactory.
      this.videoDetailFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory get() {
              return new FBM_CVDF2_VideoDetailFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // VideoModuleFragment goes to FBM_CVMF2_VideoModuleFragmentSubcomponentFactory.
      this.videoModuleFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory get() {
              return new FBM_CVMF2_VideoModuleFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // MsgGoMiniControllerFragment goes to
      // FBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentFactory.
      this.msgGoMiniControllerFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory get() {
              return new FBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
    }

    /**
     * Entry point reached after InactiveProviderActivitySubcomponentFactory builds this
     * subcomponent.
     */
    @Override
    public void inject(InactiveProviderActivity inactiveProviderActivity) {
      injectInactiveProviderActivity(inactiveProviderActivity);
    }

    /**
     * Sets three members. The base-class Bus goes first, then the activity's view model factory
     * and its own dispatching injector.
     */
    private InactiveProviderActivity injectInactiveProviderActivity(
        InactiveProviderActivity instance) {
      // The cached Bus shared by every injected screen.
      BaseBusActivity_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      // The single MsgGoViewModelFactory; view models it produces come from unscoped providers.
      InactiveProviderActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      // A fresh 28-entry injector that lets this activity's fragments reach the FBM_..2 factories.
      InactiveProviderActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  // Creates InactiveProviderActivity subcomponents; a new factory is made per get() of the
  // matching AppComponentImpl provider.
  private static final class InactiveProviderActivitySubcomponentFactory implements MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InactiveProviderActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent create(
        InactiveProviderActivity arg0) {
      // Null activities are rejected with NullPointerException.
      Preconditions.checkNotNull(arg0);
      // The constructor runs initialize, so the subcomponent is ready when returned.
      return new InactiveProviderActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Subcomponent for one WelcomeFragment under MainActivity. It has no providers of its own and
  // pulls both injected values from the app component.
  private static final class FBM_CWF_WelcomeFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent {
    private final FBM_CWF_WelcomeFragmentSubcomponentImpl fBM_CWF_WelcomeFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CWF_WelcomeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        WelcomeFragment welcomeFragmentArg) {

      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * Called by MainActivity's dispatching injector once the factory has created this
     * subcomponent.
     */
    @Override
    public void inject(WelcomeFragment arg0) {
      injectWelcomeFragment(arg0);
    }

    /**
     * Sets the view model factory, then the SharedPrefDatabase. Both come from DoubleCheck
     * providers, so every WelcomeFragment shares them.
     */
    private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
      // The view model factory is created on first request and shared afterwards.
      WelcomeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      // The SharedPrefDatabase is built from the Application on first request and shared
      // afterwards.
      WelcomeFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  // Creates WelcomeFragment subcomponents tied to the MainActivity subcomponent passed in by that
  // activity's provider.
  private static final class FBM_CWF_WelcomeFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CWF_WelcomeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent create(
        WelcomeFragment arg0) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(arg0);
      // Each fragment instance gets its own subcomponent.
      return new FBM_CWF_WelcomeFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // Subcomponent for one WatchFragment under MainActivity, created by
  // FBM_CWF_WatchFragmentSubcomponentFactory.
  private static final class FBM_CWF_WatchFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent {
    private final FBM_CWF_WatchFragmentSubcomponentImpl fBM_CWF_WatchFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CWF_WatchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        WatchFragment watchFragmentArg) {

      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * Called from MainActivity's dispatching injector.
     */
    @Override
    public void inject(WatchFragment arg0) {
      injectWatchFragment(arg0);
    }

    /**
     * Injects the same two cached objects as the WelcomeFragment path.
     */
    private WatchFragment injectWatchFragment(WatchFragment instance) {
      // The shared MsgGoViewModelFactory, whose map holds 20 view model providers.
      WatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      // The shared SharedPrefDatabase, which ScheduleViewModel and FilterViewModel also receive.
      WatchFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  // WelcomeFragment subcomponent for fragments hosted by MyProfileActivity.
  private static final class FBM_CWF4_WelcomeFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent {
    private final FBM_CWF4_WelcomeFragmentSubcomponentImpl fBM_CWF4_WelcomeFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CWF4_WelcomeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        WelcomeFragment welcomeFragmentArg) {

      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(WelcomeFragment arg0) {
      injectWelcomeFragment(arg0);
    }

    /**
     * Injects the cached view model factory and SharedPrefDatabase, exactly as under the other
     * hosting activities.
     */
    private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
      WelcomeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WelcomeFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  // Creates FBM_CWF4 WelcomeFragment subcomponents for MyProfileActivity.
  private static final class FBM_CWF4_WelcomeFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CWF4_WelcomeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent create(
        WelcomeFragment arg0) {
      // Fails fast with NullPointerException on a null fragment.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF4_WelcomeFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  // WatchFragment subcomponent for fragments hosted by MyProfileActivity.
  private static final class FBM_CWF4_WatchFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent {
    private final FBM_CWF4_WatchFragmentSubcomponentImpl fBM_CWF4_WatchFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CWF4_WatchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        WatchFragment watchFragmentArg) {

      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(WatchFragment arg0) {
      injectWatchFragment(arg0);
    }

    /**
     * Sets the shared view model factory and SharedPrefDatabase on the fragment.
     */
    private WatchFragment injectWatchFragment(WatchFragment instance) {
      WatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WatchFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  // Creates FBM_CWF4 WatchFragment subcomponents; one factory is made per lookup by
  // MyProfileActivity's injector.
  private static final class FBM_CWF4_WatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CWF4_WatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent create(
        WatchFragment arg0) {
      // A null fragment throws before a subcomponent is built.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF4_WatchFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  // WelcomeFragment subcomponent for fragments hosted by VideoActivity.
  private static final class FBM_CWF3_WelcomeFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent {
    private final FBM_CWF3_WelcomeFragmentSubcomponentImpl fBM_CWF3_WelcomeFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CWF3_WelcomeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
        WelcomeFragment welcomeFragmentArg) {

      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(WelcomeFragment arg0) {
      injectWelcomeFragment(arg0);
    }

    /**
     * Injects the cached view model factory and SharedPrefDatabase.
     */
    private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
      WelcomeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WelcomeFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  // Creates FBM_CWF3 WelcomeFragment subcomponents for VideoActivity.
  private static final class FBM_CWF3_WelcomeFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CWF3_WelcomeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent create(
        WelcomeFragment arg0) {
      // A null fragment is rejected with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF3_WelcomeFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  // WatchFragment subcomponent for fragments hosted by VideoActivity.
  private static final class FBM_CWF3_WatchFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent {
    private final FBM_CWF3_WatchFragmentSubcomponentImpl fBM_CWF3_WatchFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CWF3_WatchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
        WatchFragment watchFragmentArg) {

      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(WatchFragment arg0) {
      injectWatchFragment(arg0);
    }

    /**
     * Injects the same cached pair as the other WatchFragment subcomponents.
     */
    private WatchFragment injectWatchFragment(WatchFragment instance) {
      WatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WatchFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  // Creates FBM_CWF3 WatchFragment subcomponents bound to VideoActivity.
  private static final class FBM_CWF3_WatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CWF3_WatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent create(
        WatchFragment arg0) {
      // A null fragment is rejected with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF3_WatchFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  // WelcomeFragment subcomponent for fragments hosted by InactiveProviderActivity.
  private static final class FBM_CWF2_WelcomeFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent {
    private final FBM_CWF2_WelcomeFragmentSubcomponentImpl fBM_CWF2_WelcomeFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CWF2_WelcomeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        WelcomeFragment welcomeFragmentArg) {

      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(WelcomeFragment arg0) {
      injectWelcomeFragment(arg0);
    }

    /**
     * Sets the cached view model factory and SharedPrefDatabase.
     */
    private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
      WelcomeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WelcomeFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  // Creates FBM_CWF2 WelcomeFragment subcomponents for InactiveProviderActivity.
  private static final class FBM_CWF2_WelcomeFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CWF2_WelcomeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent create(
        WelcomeFragment arg0) {
      // Null fragments throw NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF2_WelcomeFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

  // WatchFragment subcomponent for fragments hosted by InactiveProviderActivity.
  private static final class FBM_CWF2_WatchFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent {
    private final FBM_CWF2_WatchFragmentSubcomponentImpl fBM_CWF2_WatchFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CWF2_WatchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        WatchFragment watchFragmentArg) {

      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(WatchFragment arg0) {
      injectWatchFragment(arg0);
    }

    /**
     * Sets the cached view model factory and SharedPrefDatabase.
     */
    private WatchFragment injectWatchFragment(WatchFragment instance) {
      WatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WatchFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  // Creates FBM_CWF2 WatchFragment subcomponents.
  private static final class FBM_CWF2_WatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CWF2_WatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent create(
        WatchFragment arg0) {
      // Null fragments throw NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF2_WatchFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }
  // Creates VideoDetailFragment subcomponents for MainActivity; a fresh factory comes from each
  // get() of videoDetailFragmentSubcomponentFactoryProvider.
  private static final class FBM_CVDF_VideoDetailFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CVDF_VideoDetailFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent create(
        VideoDetailFragment arg0) {
      // A null fragment throws NullPointerException before construction.
      Preconditions.checkNotNull(arg0);
      return new FBM_CVDF_VideoDetailFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // Subcomponent for one VideoDetailFragment under MainActivity. It sets four members, all taken
  // from cached app-level providers.
  private static final class FBM_CVDF_VideoDetailFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final FBM_CVDF_VideoDetailFragmentSubcomponentImpl fragmentSubcomponentImpl = this;

    private FBM_CVDF_VideoDetailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, VideoDetailFragment videoDetailFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(VideoDetailFragment arg0) {
      injectVideoDetailFragment(arg0);
    }

    /**
     * Injection order is view model factory, EnvironmentManager, MixpanelManager, DebugManager.
     * Each is a shared instance, created on first request if still missing.
     */
    private VideoDetailFragment injectVideoDetailFragment(VideoDetailFragment instance) {
      // The view model factory, through which VideoDetailViewModel is obtained from its unscoped
      // provider.
      VideoDetailFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      // The cached EnvironmentManager, which VideoDetailViewModel_Factory also receives.
      VideoDetailFragment_MembersInjector.injectEnvironmentManager(instance, appComponentImpl.provideEnvironmentManagerProvider.get());
      // The cached MixpanelManager. VideoDetailViewModel instead receives the underlying
      // MixpanelAPI.
      VideoDetailFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      // The cached DebugManager, which is backed by the cached SharedPreferences.
      VideoDetailFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
      return instance;
    }
  }

  // Creates VideoDetailFragment subcomponents for InactiveProviderActivity.
  private static final class FBM_CVDF2_VideoDetailFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CVDF2_VideoDetailFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent create(
        VideoDetailFragment arg0) {
      // Rejects a null fragment with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CVDF2_VideoDetailFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

  // VideoDetailFragment subcomponent under InactiveProviderActivity; its injections match the
  // MainActivity variant.
  private static final class FBM_CVDF2_VideoDetailFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private final FBM_CVDF2_VideoDetailFragmentSubcomponentImpl fragmentSubcomponentImpl = this;

    private FBM_CVDF2_VideoDetailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        VideoDetailFragment videoDetailFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;


    }

    @Override
    public void inject(VideoDetailFragment arg0) {
      injectVideoDetailFragment(arg0);
    }

    /**
     * Sets the view model factory, EnvironmentManager, MixpanelManager and DebugManager, all
     * app-wide instances.
     */
    private VideoDetailFragment injectVideoDetailFragment(VideoDetailFragment instance) {
      VideoDetailFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      VideoDetailFragment_MembersInjector.injectEnvironmentManager(instance, appComponentImpl.provideEnvironmentManagerProvider.get());
      VideoDetailFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      VideoDetailFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
      return instance;
    }
  }

  // Creates VideoDetailFragment subcomponents for VideoActivity.
  private static final class FBM_CVDF3_VideoDetailFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CVDF3_VideoDetailFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent create(
        VideoDetailFragment arg0) {
      // Rejects a null fragment with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CVDF3_VideoDetailFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  // VideoDetailFragment subcomponent under VideoActivity.
  private static final class FBM_CVDF3_VideoDetailFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private final FBM_CVDF3_VideoDetailFragmentSubcomponentImpl fragmentSubcomponentImpl = this;

    private FBM_CVDF3_VideoDetailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
        VideoDetailFragment videoDetailFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;


    }

    @Override
    public void inject(VideoDetailFragment arg0) {
      injectVideoDetailFragment(arg0);
    }

    /**
     * Sets the same four cached members as the other VideoDetailFragment paths.
     */
    private VideoDetailFragment injectVideoDetailFragment(VideoDetailFragment instance) {
      VideoDetailFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      VideoDetailFragment_MembersInjector.injectEnvironmentManager(instance, appComponentImpl.provideEnvironmentManagerProvider.get());
      VideoDetailFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      VideoDetailFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
      return instance;
    }
  }

  // Creates VideoDetailFragment subcomponents for MyProfileActivity.
  private static final class FBM_CVDF4_VideoDetailFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CVDF4_VideoDetailFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent create(
        VideoDetailFragment arg0) {
      // Rejects a null fragment with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CVDF4_VideoDetailFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  // VideoDetailFragment subcomponent under MyProfileActivity.
  private static final class FBM_CVDF4_VideoDetailFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private final FBM_CVDF4_VideoDetailFragmentSubcomponentImpl fragmentSubcomponentImpl = this;

    private FBM_CVDF4_VideoDetailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        VideoDetailFragment videoDetailFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;


    }

    @Override
    public void inject(VideoDetailFragment arg0) {
      injectVideoDetailFragment(arg0);
    }

    /**
     * Sets the same four cached members as the other VideoDetailFragment paths.
     */
    private VideoDetailFragment injectVideoDetailFragment(VideoDetailFragment instance) {
      VideoDetailFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      VideoDetailFragment_MembersInjector.injectEnvironmentManager(instance, appComponentImpl.provideEnvironmentManagerProvider.get());
      VideoDetailFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      VideoDetailFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
      return instance;
    }
  }

  // Creates VideoModuleFragment subcomponents for MainActivity.
  private static final class FBM_CVMF_VideoModuleFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CVMF_VideoModuleFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent create(
        VideoModuleFragment arg0) {
      // A null fragment throws NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CVMF_VideoModuleFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // Subcomponent for one VideoModuleFragment under MainActivity. Its only injected value is a
  // ProfileUtils.
  private static final class FBM_CVMF_VideoModuleFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final FBM_CVMF_VideoModuleFragmentSubcomponentImpl fragmentSubcomponentImpl = this;

    private FBM_CVMF_VideoModuleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        VideoModuleFragment videoModuleFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(VideoModuleFragment arg0) {
      injectVideoModuleFragment(arg0);
    }

    /**
     * Sets a single member, built new for this fragment.
     */
    private VideoModuleFragment injectVideoModuleFragment(VideoModuleFragment instance) {
      // profileUtils() calls the ProfileUtils constructor directly on every call, passing the
      // cached OkHttpClient, the Application and the cached SharedPrefDatabase. Each injected
      // fragment therefore gets its own ProfileUtils.
      VideoModuleFragment_MembersInjector.injectProfileUtils(instance, appComponentImpl.profileUtils());
      return instance;
    }
  }

  // Creates VideoModuleFragment subcomponents for InactiveProviderActivity.
  private static final class FBM_CVMF2_VideoModuleFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CVMF2_VideoModuleFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent create(
        VideoModuleFragment arg0) {
      // Rejects a null fragment with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CVMF2_VideoModuleFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

  // VideoModuleFragment subcomponent under InactiveProviderActivity.
  private static final class FBM_CVMF2_VideoModuleFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private final FBM_CVMF2_VideoModuleFragmentSubcomponentImpl fragmentSubcomponentImpl = this;

    private FBM_CVMF2_VideoModuleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        VideoModuleFragment videoModuleFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;


    }

    @Override
    public void inject(VideoModuleFragment arg0) {
      injectVideoModuleFragment(arg0);
    }

    /**
     * Each injection builds a separate ProfileUtils through appComponentImpl.profileUtils().
     */
    private VideoModuleFragment injectVideoModuleFragment(VideoModuleFragment instance) {
      VideoModuleFragment_MembersInjector.injectProfileUtils(instance, appComponentImpl.profileUtils());
      return instance;
    }
  }

  // Creates VideoModuleFragment subcomponents for VideoActivity.
  private static final class FBM_CVMF3_VideoModuleFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CVMF3_VideoModuleFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent create(
        VideoModuleFragment arg0) {
      // Rejects a null fragment with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CVMF3_VideoModuleFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  // VideoModuleFragment subcomponent under VideoActivity.
  private static final class FBM_CVMF3_VideoModuleFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private final FBM_CVMF3_VideoModuleFragmentSubcomponentImpl fragmentSubcomponentImpl = this;

    private FBM_CVMF3_VideoModuleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
        VideoModuleFragment videoModuleFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;


    }

    @Override
    public void inject(VideoModuleFragment arg0) {
      injectVideoModuleFragment(arg0);
    }

    /**
     * Gives the fragment a ProfileUtils of its own, not a shared one.
     */
    private VideoModuleFragment injectVideoModuleFragment(VideoModuleFragment instance) {
      VideoModuleFragment_MembersInjector.injectProfileUtils(instance, appComponentImpl.profileUtils());
      return instance;
    }
  }

  // Creates VideoModuleFragment subcomponents for MyProfileActivity.
  private static final class FBM_CVMF4_VideoModuleFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CVMF4_VideoModuleFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent create(
        VideoModuleFragment arg0) {
      // Rejects a null fragment with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CVMF4_VideoModuleFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  // VideoModuleFragment subcomponent under MyProfileActivity.
  private static final class FBM_CVMF4_VideoModuleFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private final FBM_CVMF4_VideoModuleFragmentSubcomponentImpl fragmentSubcomponentImpl = this;

    private FBM_CVMF4_VideoModuleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        VideoModuleFragment videoModuleFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;


    }

    @Override
    public void inject(VideoModuleFragment arg0) {
      injectVideoModuleFragment(arg0);
    }

    /**
     * Gives the fragment a newly constructed ProfileUtils.
     */
    private VideoModuleFragment injectVideoModuleFragment(VideoModuleFragment instance) {
      VideoModuleFragment_MembersInjector.injectProfileUtils(instance, appComponentImpl.profileUtils());
      return instance;
    }
  }
  // Subcomponent for one TeamWatchFragment under MainActivity. It sets only the view model
  // factory.
  private static final class FBM_CTWF_TeamWatchFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent {
    private final FBM_CTWF_TeamWatchFragmentSubcomponentImpl fBM_CTWF_TeamWatchFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CTWF_TeamWatchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        TeamWatchFragment teamWatchFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamWatchFragment teamWatchFragment) {
      injectTeamWatchFragment(teamWatchFragment);
    }

    /**
     * The fragment obtains TeamWatchViewModel through this factory. That view model combines the
     * cached ConfigRepository with a TeamWatchPageRepository that is not cached.
     */
    private TeamWatchFragment injectTeamWatchFragment(TeamWatchFragment instance) {
      TeamWatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates TeamWatchFragment subcomponents for MainActivity.
  private static final class FBM_CTWF_TeamWatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CTWF_TeamWatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent create(
        TeamWatchFragment teamWatchFragment) {
      // A null fragment throws NullPointerException.
      Preconditions.checkNotNull(teamWatchFragment);
      return new FBM_CTWF_TeamWatchFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, teamWatchFragment);
    }
  }

  // TeamWatchFragment subcomponent under MyProfileActivity.
  private static final class FBM_CTWF4_TeamWatchFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent {
    private final FBM_CTWF4_TeamWatchFragmentSubcomponentImpl fBM_CTWF4_TeamWatchFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CTWF4_TeamWatchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        TeamWatchFragment teamWatchFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamWatchFragment teamWatchFragment) {
      injectTeamWatchFragment(teamWatchFragment);
    }

    /**
     * Sets only the shared view model factory.
     */
    private TeamWatchFragment injectTeamWatchFragment(TeamWatchFragment instance) {
      TeamWatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CTWF4 TeamWatchFragment subcomponents.
  private static final class FBM_CTWF4_TeamWatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CTWF4_TeamWatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent create(
        TeamWatchFragment teamWatchFragment) {
      // A null fragment throws NullPointerException.
      Preconditions.checkNotNull(teamWatchFragment);
      return new FBM_CTWF4_TeamWatchFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, teamWatchFragment);
    }
  }

  // TeamWatchFragment subcomponent under VideoActivity.
  private static final class FBM_CTWF3_TeamWatchFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent {
    private final FBM_CTWF3_TeamWatchFragmentSubcomponentImpl fBM_CTWF3_TeamWatchFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CTWF3_TeamWatchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
        TeamWatchFragment teamWatchFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamWatchFragment teamWatchFragment) {
      injectTeamWatchFragment(teamWatchFragment);
    }

    /**
     * Sets only the shared view model factory.
     */
    private TeamWatchFragment injectTeamWatchFragment(TeamWatchFragment instance) {
      TeamWatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CTWF3 TeamWatchFragment subcomponents.
  private static final class FBM_CTWF3_TeamWatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CTWF3_TeamWatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent create(
        TeamWatchFragment teamWatchFragment) {
      // A null fragment throws NullPointerException.
      Preconditions.checkNotNull(teamWatchFragment);
      return new FBM_CTWF3_TeamWatchFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, teamWatchFragment);
    }
  }

  // TeamWatchFragment subcomponent under InactiveProviderActivity.
  private static final class FBM_CTWF2_TeamWatchFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent {
    private final FBM_CTWF2_TeamWatchFragmentSubcomponentImpl fBM_CTWF2_TeamWatchFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CTWF2_TeamWatchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        TeamWatchFragment teamWatchFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamWatchFragment teamWatchFragment) {
      injectTeamWatchFragment(teamWatchFragment);
    }

    /**
     * Sets only the shared view model factory.
     */
    private TeamWatchFragment injectTeamWatchFragment(TeamWatchFragment instance) {
      TeamWatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CTWF2 TeamWatchFragment subcomponents.
  private static final class FBM_CTWF2_TeamWatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CTWF2_TeamWatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent create(
        TeamWatchFragment teamWatchFragment) {
      // A null fragment throws NullPointerException.
      Preconditions.checkNotNull(teamWatchFragment);
      return new FBM_CTWF2_TeamWatchFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, teamWatchFragment);
    }
  }

  // Subcomponent for one TeamsFragment under MainActivity. It sets the view model factory and
  // MixpanelManager.
  private static final class FBM_CTF_TeamsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent {
    private final FBM_CTF_TeamsFragmentSubcomponentImpl fBM_CTF_TeamsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CTF_TeamsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        TeamsFragment teamsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamsFragment teamsFragment) {
      injectTeamsFragment(teamsFragment);
    }

    /**
     * Both values are cached app-wide, so every TeamsFragment reports through the same
     * MixpanelManager.
     */
    private TeamsFragment injectTeamsFragment(TeamsFragment instance) {
      // TeamsViewModel, reached through this factory, is built from ConfigRepository and
      // TeamsByZoneRepository.
      TeamsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      // The MixpanelManager that MsgGoApp and MainActivity also hold.
      TeamsFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      return instance;
    }
  }

  // Creates TeamsFragment subcomponents for MainActivity.
  private static final class FBM_CTF_TeamsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CTF_TeamsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent create(
        TeamsFragment teamsFragment) {
      // A null fragment throws NullPointerException.
      Preconditions.checkNotNull(teamsFragment);
      return new FBM_CTF_TeamsFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, teamsFragment);
    }
  }

  // TeamsFragment subcomponent under MyProfileActivity.
  private static final class FBM_CTF4_TeamsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent {
    private final FBM_CTF4_TeamsFragmentSubcomponentImpl fBM_CTF4_TeamsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CTF4_TeamsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        TeamsFragment teamsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamsFragment teamsFragment) {
      injectTeamsFragment(teamsFragment);
    }

    /**
     * Sets the shared view model factory and MixpanelManager.
     */
    private TeamsFragment injectTeamsFragment(TeamsFragment instance) {
      TeamsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      TeamsFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      return instance;
    }
  }

  // Creates FBM_CTF4 TeamsFragment subcomponents.
  private static final class FBM_CTF4_TeamsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CTF4_TeamsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent create(
        TeamsFragment teamsFragment) {
      Preconditions.checkNotNull(teamsFragment);
      return new FBM_CTF4_TeamsFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, teamsFragment);
    }
  }

  // TeamsFragment subcomponent under VideoActivity.
  private static final class FBM_CTF3_TeamsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent {
    private final FBM_CTF3_TeamsFragmentSubcomponentImpl fBM_CTF3_TeamsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CTF3_TeamsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl, 
        TeamsFragment teamsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamsFragment teamsFragment) {
      injectTeamsFragment(teamsFragment);
    }

    /**
     * Sets the shared view model factory and MixpanelManager.
     */
    private TeamsFragment injectTeamsFragment(TeamsFragment instance) {
      TeamsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      TeamsFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      return instance;
    }
  }

  // Creates FBM_CTF3 TeamsFragment subcomponents.
  private static final class FBM_CTF3_TeamsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CTF3_TeamsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent create(
        TeamsFragment teamsFragment) {
      Preconditions.checkNotNull(teamsFragment);
      return new FBM_CTF3_TeamsFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, teamsFragment);
    }
  }

  // TeamsFragment subcomponent under InactiveProviderActivity.
  private static final class FBM_CTF2_TeamsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent {
    private final FBM_CTF2_TeamsFragmentSubcomponentImpl fBM_CTF2_TeamsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CTF2_TeamsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl, 
        TeamsFragment teamsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamsFragment teamsFragment) {
      injectTeamsFragment(teamsFragment);
    }

    /**
     * Sets the shared view model factory and MixpanelManager.
     */
    private TeamsFragment injectTeamsFragment(TeamsFragment instance) {
      TeamsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      TeamsFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      return instance;
    }
  }

  // Creates FBM_CTF2 TeamsFragment subcomponents.
  private static final class FBM_CTF2_TeamsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CTF2_TeamsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent create(
        TeamsFragment teamsFragment) {
      Preconditions.checkNotNull(teamsFragment);
      return new FBM_CTF2_TeamsFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, teamsFragment);
    }
  }

  // Subcomponent for one ShowsFragment under MainActivity. It sets only the view model factory.
  private static final class FBM_CSF_ShowsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent {
    private final FBM_CSF_ShowsFragmentSubcomponentImpl fBM_CSF_ShowsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CSF_ShowsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, 
        ShowsFragment showsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(ShowsFragment showsFragment) {
      injectShowsFragment(showsFragment);
    }

    /**
     * ShowsViewModel, reached through this factory, takes a ShowsRepository that is not cached and
     * the cached ConfigRepository.
     */
    private ShowsFragment injectShowsFragment(ShowsFragment instance) {
      ShowsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates ShowsFragment subcomponents for MainActivity.
  private static final class FBM_CSF_ShowsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CSF_ShowsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent create(
        ShowsFragment showsFragment) {
      // A null fragment throws NullPointerException.
      Preconditions.checkNotNull(showsFragment);
      return new FBM_CSF_ShowsFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, showsFragment);
    }
  }

  // Subcomponent for one SettingsSignoutFragment under MainActivity. It sets three members.
  private static final class FBM_CSF_SettingsSignoutFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent {
    private final FBM_CSF_SettingsSignoutFragmentSubcomponentImpl fBM_CSF_SettingsSignoutFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CSF_SettingsSignoutFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, SettingsSignoutFragment instance) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(SettingsSignoutFragment arg0) {
      injectSettingsSignoutFragment(arg0);
    }

    /**
     * Sets AdobePassManager first, then Bus, then the view model factory, all app-wide cached
     * instances.
     */
    private SettingsSignoutFragment injectSettingsSignoutFragment(
        SettingsSignoutFragment instance) {
      // The shared AdobePassManager. The first request anywhere builds AccessEnabler, Bus,
      // EnvironmentManager, DebugManager, MixpanelManager, OkHttpClient and SharedPrefDatabase if
      // they do not exist yet.
      SettingsSignoutFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      // The cached Bus, which AdobePassManager itself was built with.
      SettingsSignoutFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      // SettingsViewModel, obtained through this factory, depends only on ConfigRepository.
      SettingsSignoutFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates SettingsSignoutFragment subcomponents for MainActivity.
  private static final class FBM_CSF_SettingsSignoutFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CSF_SettingsSignoutFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent create(
        SettingsSignoutFragment arg0) {
      // A null fragment throws NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF_SettingsSignoutFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // Subcomponent for one ScheduleFragment under MainActivity. It has nothing to inject.
  private static final class FBM_CSF_ScheduleFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent {
    private final FBM_CSF_ScheduleFragmentSubcomponentImpl fBM_CSF_ScheduleFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CSF_ScheduleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ScheduleFragment instance) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * Sets no fields. The registration only lets the dispatcher accept a ScheduleFragment.
     */
    @Override
    public void inject(ScheduleFragment arg0) {
    }
  }

  // Creates ScheduleFragment subcomponents for MainActivity.
  private static final class FBM_CSF_ScheduleFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CSF_ScheduleFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent create(
        ScheduleFragment arg0) {
      // A null fragment still throws NullPointerException, although the subcomponent injects
      // nothing.
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF_ScheduleFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // ShowsFragment subcomponent under MyProfileActivity.
  private static final class FBM_CSF4_ShowsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent {
    private final FBM_CSF4_ShowsFragmentSubcomponentImpl fBM_CSF4_ShowsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CSF4_ShowsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl, ShowsFragment instance) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(ShowsFragment arg0) {
      injectShowsFragment(arg0);
    }

    /**
     * Sets only the shared view model factory.
     */
    private ShowsFragment injectShowsFragment(ShowsFragment instance) {
      ShowsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CSF4 ShowsFragment subcomponents.
  private static final class FBM_CSF4_ShowsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CSF4_ShowsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent create(
        ShowsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF4_ShowsFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  // SettingsSignoutFragment subcomponent under MyProfileActivity.
  private static final class FBM_CSF4_SettingsSignoutFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent {
    private final FBM_CSF4_SettingsSignoutFragmentSubcomponentImpl fBM_CSF4_SettingsSignoutFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CSF4_SettingsSignoutFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl, SettingsSignoutFragment instance) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(SettingsSignoutFragment arg0) {
      injectSettingsSignoutFragment(arg0);
    }

    /**
     * Sets the shared AdobePassManager, Bus and view model factory, in that order.
     */
    private SettingsSignoutFragment injectSettingsSignoutFragment(
        SettingsSignoutFragment instance) {
      SettingsSignoutFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      SettingsSignoutFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      SettingsSignoutFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CSF4 SettingsSignoutFragment subcomponents.
  private static final class FBM_CSF4_SettingsSignoutFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CSF4_SettingsSignoutFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent create(
        SettingsSignoutFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF4_SettingsSignoutFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  // ScheduleFragment subcomponent under MyProfileActivity, with no members to inject.
  private static final class FBM_CSF4_ScheduleFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent {
    private final FBM_CSF4_ScheduleFragmentSubcomponentImpl fBM_CSF4_ScheduleFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CSF4_ScheduleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl, ScheduleFragment instance) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    /**
     * Sets no fields.
     */
    @Override
    public void inject(ScheduleFragment arg0) {
    }
  }

  // Creates FBM_CSF4 ScheduleFragment subcomponents.
  private static final class FBM_CSF4_ScheduleFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CSF4_ScheduleFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent create(
        ScheduleFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF4_ScheduleFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  // ShowsFragment subcomponent under VideoActivity.
  private static final class FBM_CSF3_ShowsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent {
    private final FBM_CSF3_ShowsFragmentSubcomponentImpl fBM_CSF3_ShowsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CSF3_ShowsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, VideoActivitySubcomponentImpl videoActivitySubcomponentImpl, ShowsFragment instance) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(ShowsFragment arg0) {
      injectShowsFragment(arg0);
    }

    /**
     * Sets only the shared view model factory.
     */
    private ShowsFragment injectShowsFragment(ShowsFragment instance) {
      ShowsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CSF3 ShowsFragment subcomponents.
  private static final class FBM_CSF3_ShowsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CSF3_ShowsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent create(
        ShowsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF3_ShowsFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  // SettingsSignoutFragment subcomponent under VideoActivity.
  private static final class FBM_CSF3_SettingsSignoutFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent {
    private final FBM_CSF3_SettingsSignoutFragmentSubcomponentImpl fBM_CSF3_SettingsSignoutFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CSF3_SettingsSignoutFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, VideoActivitySubcomponentImpl videoActivitySubcomponentImpl, SettingsSignoutFragment instance) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(SettingsSignoutFragment arg0) {
      injectSettingsSignoutFragment(arg0);
    }

    /**
     * Sets the shared AdobePassManager, Bus and view model factory, in that order.
     */
    private SettingsSignoutFragment injectSettingsSignoutFragment(
        SettingsSignoutFragment instance) {
      SettingsSignoutFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      SettingsSignoutFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      SettingsSignoutFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CSF3 SettingsSignoutFragment subcomponents.
  private static final class FBM_CSF3_SettingsSignoutFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CSF3_SettingsSignoutFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent create(
        SettingsSignoutFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF3_SettingsSignoutFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  // ScheduleFragment subcomponent under VideoActivity, with no members to inject.
  private static final class FBM_CSF3_ScheduleFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent {
    private final FBM_CSF3_ScheduleFragmentSubcomponentImpl fBM_CSF3_ScheduleFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CSF3_ScheduleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, VideoActivitySubcomponentImpl videoActivitySubcomponentImpl, ScheduleFragment instance) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    /**
     * Sets no fields.
     */
    @Override
    public void inject(ScheduleFragment arg0) {
    }
  }

  // Creates FBM_CSF3 ScheduleFragment subcomponents.
  private static final class FBM_CSF3_ScheduleFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CSF3_ScheduleFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent create(
        ScheduleFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF3_ScheduleFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  // ShowsFragment subcomponent under InactiveProviderActivity.
  private static final class FBM_CSF2_ShowsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent {
    private final FBM_CSF2_ShowsFragmentSubcomponentImpl fBM_CSF2_ShowsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CSF2_ShowsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl, ShowsFragment instance) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(ShowsFragment arg0) {
      injectShowsFragment(arg0);
    }

    /**
     * Sets only the shared view model factory.
     */
    private ShowsFragment injectShowsFragment(ShowsFragment instance) {
      ShowsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CSF2 ShowsFragment subcomponents.
  private static final class FBM_CSF2_ShowsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CSF2_ShowsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent create(
        ShowsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF2_ShowsFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

  // MyProfileFragment subcomponent under InactiveProviderActivity.
  private static final class FBM_CMPF2_MyProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent {
    private final FBM_CMPF2_MyProfileFragmentSubcomponentImpl fBM_CMPF2_MyProfileFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CMPF2_MyProfileFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        MyProfileFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(MyProfileFragment arg0) {
      injectMyProfileFragment(arg0);
    }

    /**
     * Sets the shared view model factory. MyProfileViewModel takes TeamsByZoneRepository, a
     * ProfileUtils, MixpanelManager and StringProvider.
     */
    private MyProfileFragment injectMyProfileFragment(MyProfileFragment instance) {
      MyProfileFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMPF2 MyProfileFragment subcomponents.
  private static final class FBM_CMPF2_MyProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CMPF2_MyProfileFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent create(MyProfileFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMPF2_MyProfileFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

  // Subcomponent for one MvpdNotificationFragment under MainActivity. It sets only the view model
  // factory.
  private static final class FBM_CMNF_MvpdNotificationFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent {
    private final FBM_CMNF_MvpdNotificationFragmentSubcomponentImpl fBM_CMNF_MvpdNotificationFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CMNF_MvpdNotificationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, MvpdNotificationFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(MvpdNotificationFragment arg0) {
      injectMvpdNotificationFragment(arg0);
    }

    /**
     * MvpdNotificationViewModel, obtained through this factory, depends only on the cached
     * ConfigRepository.
     */
    private MvpdNotificationFragment injectMvpdNotificationFragment(MvpdNotificationFragment instance) {
      MvpdNotificationFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates MvpdNotificationFragment subcomponents for MainActivity.
  private static final class FBM_CMNF_MvpdNotificationFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CMNF_MvpdNotificationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent create(MvpdNotificationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMNF_MvpdNotificationFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // MvpdNotificationFragment subcomponent under MyProfileActivity.
  private static final class FBM_CMNF4_MvpdNotificationFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent {
    private final FBM_CMNF4_MvpdNotificationFragmentSubcomponentImpl fBM_CMNF4_MvpdNotificationFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CMNF4_MvpdNotificationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        MvpdNotificationFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(MvpdNotificationFragment arg0) {
      injectMvpdNotificationFragment(arg0);
    }

    /**
     * Sets only the shared view model factory.
     */
    private MvpdNotificationFragment injectMvpdNotificationFragment(MvpdNotificationFragment instance) {
      MvpdNotificationFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMNF4 MvpdNotificationFragment subcomponents.
  private static final class FBM_CMNF4_MvpdNotificationFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CMNF4_MvpdNotificationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent create(MvpdNotificationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMNF4_MvpdNotificationFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  // MvpdNotificationFragment subcomponent under VideoActivity.
  private static final class FBM_CMNF3_MvpdNotificationFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent {
    private final FBM_CMNF3_MvpdNotificationFragmentSubcomponentImpl fBM_CMNF3_MvpdNotificationFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CMNF3_MvpdNotificationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
        MvpdNotificationFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(MvpdNotificationFragment arg0) {
      injectMvpdNotificationFragment(arg0);
    }

    /**
     * Sets only the shared view model factory.
     */
    private MvpdNotificationFragment injectMvpdNotificationFragment(MvpdNotificationFragment instance) {
      MvpdNotificationFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMNF3 MvpdNotificationFragment subcomponents.
  private static final class FBM_CMNF3_MvpdNotificationFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CMNF3_MvpdNotificationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent create(MvpdNotificationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMNF3_MvpdNotificationFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  // MvpdNotificationFragment subcomponent under InactiveProviderActivity.
  private static final class FBM_CMNF2_MvpdNotificationFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent {
    private final FBM_CMNF2_MvpdNotificationFragmentSubcomponentImpl fBM_CMNF2_MvpdNotificationFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CMNF2_MvpdNotificationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        MvpdNotificationFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(MvpdNotificationFragment arg0) {
      injectMvpdNotificationFragment(arg0);
    }

    /**
     * Sets only the shared view model factory.
     */
    private MvpdNotificationFragment injectMvpdNotificationFragment(MvpdNotificationFragment instance) {
      MvpdNotificationFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMNF2 MvpdNotificationFragment subcomponents.
  private static final class FBM_CMNF2_MvpdNotificationFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CMNF2_MvpdNotificationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent create(MvpdNotificationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMNF2_MvpdNotificationFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

  // Subcomponent for one MsgGoMiniControllerFragment under MainActivity. It sets only Gson.
  private static final class FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent {
    private final FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentImpl fBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        MsgGoMiniControllerFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(MsgGoMiniControllerFragment arg0) {
      injectMsgGoMiniControllerFragment(arg0);
    }

    /**
     * The fragment receives no view model factory, only the serializer.
     */
    private MsgGoMiniControllerFragment injectMsgGoMiniControllerFragment(MsgGoMiniControllerFragment instance) {
      // The cached Gson, the same instance MsgService and AdobeHeartbeat were built with.
      MsgGoMiniControllerFragment_MembersInjector.injectGson(instance, appComponentImpl.providesGsonProvider.get());
      return instance;
    }
  }

  // Creates MsgGoMiniControllerFragment subcomponents for MainActivity.
  private static final class FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent create(MsgGoMiniControllerFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // MsgGoMiniControllerFragment subcomponent under MyProfileActivity.
  private static final class FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent {
    private final FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentImpl fBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        MsgGoMiniControllerFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(MsgGoMiniControllerFragment arg0) {
      injectMsgGoMiniControllerFragment(arg0);
    }

    /**
     * Sets the shared Gson.
     */
    private MsgGoMiniControllerFragment injectMsgGoMiniControllerFragment(MsgGoMiniControllerFragment instance) {
      MsgGoMiniControllerFragment_MembersInjector.injectGson(instance, appComponentImpl.providesGsonProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMGMCF4 MsgGoMiniControllerFragment subcomponents.
  private static final class FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent create(MsgGoMiniControllerFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  // MsgGoMiniControllerFragment subcomponent under VideoActivity.
  private static final class FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent {
    private final FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentImpl fBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
        MsgGoMiniControllerFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(MsgGoMiniControllerFragment arg0) {
      injectMsgGoMiniControllerFragment(arg0);
    }

    /**
     * Sets the shared Gson; VideoActivity holds the same instance.
     */
    private MsgGoMiniControllerFragment injectMsgGoMiniControllerFragment(MsgGoMiniControllerFragment instance) {
      MsgGoMiniControllerFragment_MembersInjector.injectGson(instance, appComponentImpl.providesGsonProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMGMCF3 MsgGoMiniControllerFragment subcomponents.
  private static final class FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent create(MsgGoMiniControllerFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }
  // MsgGoMiniControllerFragment subcomponent under InactiveProviderActivity.
  private static final class FBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private final FBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentImpl fBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentImpl =
        this;

    private FBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        MsgGoMiniControllerFragment msgGoMiniControllerFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;


    }

    @Override
    public void inject(MsgGoMiniControllerFragment arg0) {
      injectMsgGoMiniControllerFragment(arg0);
    }

    /**
     * Sets the shared Gson.
     */
    private MsgGoMiniControllerFragment injectMsgGoMiniControllerFragment(
        MsgGoMiniControllerFragment instance) {
      MsgGoMiniControllerFragment_MembersInjector.injectGson(instance, appComponentImpl.providesGsonProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMGMCF2 MsgGoMiniControllerFragment subcomponents.
  private static final class FBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent create(
        MsgGoMiniControllerFragment instance) {
      // A null fragment throws NullPointerException.
      Preconditions.checkNotNull(instance);
      return new FBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, instance);
    }
  }

  // Subcomponent for one MsgNetworksFragment under MainActivity. It sets only the view model
  // factory.
  private static final class FBM_CMF_MsgNetworksFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final FBM_CMF_MsgNetworksFragmentSubcomponentImpl fBM_CMF_MsgNetworksFragmentSubcomponentImpl =
        this;

    private FBM_CMF_MsgNetworksFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        MsgNetworksFragment msgNetworksFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(MsgNetworksFragment arg0) {
      injectMsgNetworksFragment(arg0);
    }

    /**
     * MsgNetworksViewModel, reached through this factory, depends only on ConfigRepository.
     */
    private MsgNetworksFragment injectMsgNetworksFragment(MsgNetworksFragment instance) {
      MsgNetworksFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates MsgNetworksFragment subcomponents for MainActivity.
  private static final class FBM_CMF_MsgNetworksFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CMF_MsgNetworksFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent create(
        MsgNetworksFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FBM_CMF_MsgNetworksFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, instance);
    }
  }

  // Subcomponent for one MoreFragment under MainActivity. It sets the view model factory and
  // AdobePassManager.
  private static final class FBM_CMF_MoreFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final FBM_CMF_MoreFragmentSubcomponentImpl fBM_CMF_MoreFragmentSubcomponentImpl = this;

    private FBM_CMF_MoreFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        MoreFragment moreFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(MoreFragment arg0) {
      injectMoreFragment(arg0);
    }

    /**
     * Both values are cached app-wide; the view model factory is set first.
     */
    private MoreFragment injectMoreFragment(MoreFragment instance) {
      // MoreViewModel, obtained through this factory, takes ConfigRepository and
      // SharedPrefDatabase.
      MoreFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      // The same AdobePassManager that SplashActivity and SettingsSignoutFragment use.
      MoreFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      return instance;
    }
  }

  // Creates MoreFragment subcomponents for MainActivity.
  private static final class FBM_CMF_MoreFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CMF_MoreFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent create(
        MoreFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FBM_CMF_MoreFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, instance);
    }
  }

  // MsgNetworksFragment subcomponent under MyProfileActivity.
  private static final class FBM_CMF4_MsgNetworksFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private final FBM_CMF4_MsgNetworksFragmentSubcomponentImpl fBM_CMF4_MsgNetworksFragmentSubcomponentImpl =
        this;

    private FBM_CMF4_MsgNetworksFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        MsgNetworksFragment msgNetworksFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;


    }

    @Override
    public void inject(MsgNetworksFragment arg0) {
      injectMsgNetworksFragment(arg0);
    }

    /**
     * Sets only the shared view model factory.
     */
    private MsgNetworksFragment injectMsgNetworksFragment(MsgNetworksFragment instance) {
      MsgNetworksFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMF4 MsgNetworksFragment subcomponents.
  private static final class FBM_CMF4_MsgNetworksFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CMF4_MsgNetworksFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent create(
        MsgNetworksFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FBM_CMF4_MsgNetworksFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, instance);
    }
  }

  // MoreFragment subcomponent under MyProfileActivity.
  private static final class FBM_CMF4_MoreFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private final FBM_CMF4_MoreFragmentSubcomponentImpl fBM_CMF4_MoreFragmentSubcomponentImpl = this;

    private FBM_CMF4_MoreFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        MoreFragment moreFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;


    }

    @Override
    public void inject(MoreFragment arg0) {
      injectMoreFragment(arg0);
    }

    /**
     * Sets the shared view model factory and AdobePassManager.
     */
    private MoreFragment injectMoreFragment(MoreFragment instance) {
      MoreFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      MoreFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMF4 MoreFragment subcomponents.
  private static final class FBM_CMF4_MoreFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CMF4_MoreFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent create(
        MoreFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FBM_CMF4_MoreFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, instance);
    }
  }

  // MsgNetworksFragment subcomponent under VideoActivity.
  private static final class FBM_CMF3_MsgNetworksFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private final FBM_CMF3_MsgNetworksFragmentSubcomponentImpl fBM_CMF3_MsgNetworksFragmentSubcomponentImpl =
        this;

    private FBM_CMF3_MsgNetworksFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
        MsgNetworksFragment msgNetworksFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;


    }

    @Override
    public void inject(MsgNetworksFragment arg0) {
      injectMsgNetworksFragment(arg0);
    }

    /**
     * Sets only the shared view model factory.
     */
    private MsgNetworksFragment injectMsgNetworksFragment(MsgNetworksFragment instance) {
      MsgNetworksFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMF3 MsgNetworksFragment subcomponents.
  private static final class FBM_CMF3_MsgNetworksFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CMF3_MsgNetworksFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent create(
        MsgNetworksFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FBM_CMF3_MsgNetworksFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, instance);
    }
  }

  // MoreFragment subcomponent under VideoActivity.
  private static final class FBM_CMF3_MoreFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private final FBM_CMF3_MoreFragmentSubcomponentImpl fBM_CMF3_MoreFragmentSubcomponentImpl = this;

    private FBM_CMF3_MoreFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
        MoreFragment moreFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;


    }

    @Override
    public void inject(MoreFragment arg0) {
      injectMoreFragment(arg0);
    }

    /**
     * Sets the shared view model factory and AdobePassManager.
     */
    private MoreFragment injectMoreFragment(MoreFragment instance) {
      MoreFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      MoreFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMF3 MoreFragment subcomponents.
  private static final class FBM_CMF3_MoreFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CMF3_MoreFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent create(
        MoreFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FBM_CMF3_MoreFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, instance);
    }
  }

  // MsgNetworksFragment subcomponent under InactiveProviderActivity.
  private static final class FBM_CMF2_MsgNetworksFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private final FBM_CMF2_MsgNetworksFragmentSubcomponentImpl fBM_CMF2_MsgNetworksFragmentSubcomponentImpl =
        this;

    private FBM_CMF2_MsgNetworksFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        MsgNetworksFragment msgNetworksFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;


    }

    @Override
    public void inject(MsgNetworksFragment arg0) {
      injectMsgNetworksFragment(arg0);
    }

    /**
     * Sets only the shared view model factory.
     */
    private MsgNetworksFragment injectMsgNetworksFragment(MsgNetworksFragment instance) {
      MsgNetworksFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMF2 MsgNetworksFragment subcomponents.
  private static final class FBM_CMF2_MsgNetworksFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CMF2_MsgNetworksFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent create(
        MsgNetworksFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FBM_CMF2_MsgNetworksFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, instance);
    }
  }

  // MoreFragment subcomponent under InactiveProviderActivity.
  private static final class FBM_CMF2_MoreFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private final FBM_CMF2_MoreFragmentSubcomponentImpl fBM_CMF2_MoreFragmentSubcomponentImpl = this;

    private FBM_CMF2_MoreFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        MoreFragment moreFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;


    }

    @Override
    public void inject(MoreFragment arg0) {
      injectMoreFragment(arg0);
    }

    /**
     * Sets the shared view model factory and AdobePassManager.
     */
    private MoreFragment injectMoreFragment(MoreFragment instance) {
      MoreFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      MoreFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      return instance;
    }
  }

  // Creates FBM_CMF2 MoreFragment subcomponents.
  private static final class FBM_CMF2_MoreFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CMF2_MoreFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent create(
        MoreFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FBM_CMF2_MoreFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, instance);
    }
  }

    // Subcomponent for one FilterDialogFragment under MainActivity. Its self-reference field is
    // assigned in the constructor rather than at declaration.
    private static final class FBM_CFF_FilterDialogFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent {
      private final AppComponentImpl appComponentImpl;

      private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

      private final FBM_CFF_FilterDialogFragmentSubcomponentImpl fBM_CFF_FilterDialogFragmentSubcomponentImpl;

      private FBM_CFF_FilterDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
          MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
          FilterDialogFragment filterDialogFragment) {
        // The self-reference is set before the parent fields; order within the constructor makes
        // no difference here.
        this.fBM_CFF_FilterDialogFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      }

      @Override
      public void inject(FilterDialogFragment filterDialogFragment) {
        injectFilterDialogFragment(filterDialogFragment);
      }

      /**
       * Sets the shared view model factory. FilterViewModel, obtained through it, takes
       * TeamsByZoneRepository and SharedPrefDatabase.
       */
      private FilterDialogFragment injectFilterDialogFragment(FilterDialogFragment instance) {
        FilterDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
        return instance;
      }
    }

    // Creates FilterDialogFragment subcomponents for MainActivity.
    private static final class FBM_CFF_FilterDialogFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory {
      private final AppComponentImpl appComponentImpl;

      private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

      private FBM_CFF_FilterDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
          MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      }

      @Override
      public FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent create(FilterDialogFragment filterDialogFragment) {
        Preconditions.checkNotNull(filterDialogFragment);
        return new FBM_CFF_FilterDialogFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, filterDialogFragment);
      }
    }

    // FilterDialogFragment subcomponent under MyProfileActivity.
    private static final class FBM_CFF4_FilterDialogFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent {
      private final AppComponentImpl appComponentImpl;

      private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

      private final FBM_CFF4_FilterDialogFragmentSubcomponentImpl fBM_CFF4_FilterDialogFragmentSubcomponentImpl;

      private FBM_CFF4_FilterDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
          MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
          FilterDialogFragment filterDialogFragment) {
        this.fBM_CFF4_FilterDialogFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
      }

      @Override
      public void inject(FilterDialogFragment filterDialogFragment) {
        injectFilterDialogFragment(filterDialogFragment);
      }

      /**
       * Sets only the shared view model factory.
       */
      private FilterDialogFragment injectFilterDialogFragment(FilterDialogFragment instance) {
        FilterDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
        return instance;
      }
    }

    // Creates FBM_CFF4 FilterDialogFragment subcomponents.
    private static final class FBM_CFF4_FilterDialogFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory {
      private final AppComponentImpl appComponentImpl;

      private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

      private FBM_CFF4_FilterDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
          MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
      }

      @Override
      public FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent create(FilterDialogFragment filterDialogFragment) {
        Preconditions.checkNotNull(filterDialogFragment);
        return new FBM_CFF4_FilterDialogFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, filterDialogFragment);
      }
    }

    // FilterDialogFragment subcomponent under VideoActivity.
    private static final class FBM_CFF3_FilterDialogFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent {
      private final AppComponentImpl appComponentImpl;

      private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

      private final FBM_CFF3_FilterDialogFragmentSubcomponentImpl fBM_CFF3_FilterDialogFragmentSubcomponentImpl;

      private FBM_CFF3_FilterDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
          VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
          FilterDialogFragment filterDialogFragment) {
        this.fBM_CFF3_FilterDialogFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
      }

      @Override
      public void inject(FilterDialogFragment filterDialogFragment) {
        injectFilterDialogFragment(filterDialogFragment);
      }

      /**
       * Sets only the shared view model factory.
       */
      private FilterDialogFragment injectFilterDialogFragment(FilterDialogFragment instance) {
        FilterDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
        return instance;
      }
    }

    // Creates FBM_CFF3 FilterDialogFragment subcomponents.
    private static final class FBM_CFF3_FilterDialogFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory {
      private final AppComponentImpl appComponentImpl;

      private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

      private FBM_CFF3_FilterDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
          VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
      }

      @Override
      public FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent create(FilterDialogFragment filterDialogFragment) {
        Preconditions.checkNotNull(filterDialogFragment);
        return new FBM_CFF3_FilterDialogFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, filterDialogFragment);
      }
    }

    // FilterDialogFragment subcomponent under InactiveProviderActivity.
    private static final class FBM_CFF2_FilterDialogFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent {
      private final AppComponentImpl appComponentImpl;

      private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

      private final FBM_CFF2_FilterDialogFragmentSubcomponentImpl fBM_CFF2_FilterDialogFragmentSubcomponentImpl;

      private FBM_CFF2_FilterDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
          InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
          FilterDialogFragment filterDialogFragment) {
        this.fBM_CFF2_FilterDialogFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
      }

      @Override
      public void inject(FilterDialogFragment filterDialogFragment) {
        injectFilterDialogFragment(filterDialogFragment);
      }

      /**
       * Sets only the shared view model factory.
       */
      private FilterDialogFragment injectFilterDialogFragment(FilterDialogFragment instance) {
        FilterDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
        return instance;
      }
    }

    // Creates FBM_CFF2 FilterDialogFragment subcomponents.
    private static final class FBM_CFF2_FilterDialogFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory {
      private final AppComponentImpl appComponentImpl;

      private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

      private FBM_CFF2_FilterDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
          InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
      }

      @Override
      public FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent create(FilterDialogFragment filterDialogFragment) {
        Preconditions.checkNotNull(filterDialogFragment);
        return new FBM_CFF2_FilterDialogFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, filterDialogFragment);
      }
    }

    // Subcomponent for one DebugPanelFragment under MainActivity. It receives no view model
    // factory, only three cached services.
    private static final class FBM_CDF_DebugPanelFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent {
      private final AppComponentImpl appComponentImpl;

      private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

      private final FBM_CDF_DebugPanelFragmentSubcomponentImpl fBM_CDF_DebugPanelFragmentSubcomponentImpl;

      private FBM_CDF_DebugPanelFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
          MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
          DebugPanelFragment debugPanelFragment) {
        this.fBM_CDF_DebugPanelFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      }

      @Override
      public void inject(DebugPanelFragment debugPanelFragment) {
        injectDebugPanelFragment(debugPanelFragment);
      }

      /**
       * Sets DebugManager, then AdobePassManager, then Bus.
       */
      private DebugPanelFragment injectDebugPanelFragment(DebugPanelFragment instance) {
        // The cached DebugManager, whose state comes from the cached SharedPreferences.
        // EnvironmentManager and EndpointManager are built from this same instance.
        DebugPanelFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
        // The shared AdobePassManager, which was itself constructed with this DebugManager.
        DebugPanelFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
        // The shared Bus, letting the panel exchange events with the activities and
        // AdobePassManager.
        DebugPanelFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
        return instance;
      }
    }

    // Creates DebugPanelFragment subcomponents for MainActivity.
    private static final class FBM_CDF_DebugPanelFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory {
      private final AppComponentImpl appComponentImpl;

      private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

      private FBM_CDF_DebugPanelFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
          MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      }

      @Override
      public FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent create(DebugPanelFragment debugPanelFragment) {
        Preconditions.checkNotNull(debugPanelFragment);
        return new FBM_CDF_DebugPanelFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, debugPanelFragment);
      }
    }

    // DebugPanelFragment subcomponent under MyProfileActivity.
    private static final class FBM_CDF4_DebugPanelFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent {
      private final AppComponentImpl appComponentImpl;

      private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

      private final FBM_CDF4_DebugPanelFragmentSubcomponentImpl fBM_CDF4_DebugPanelFragmentSubcomponentImpl;

      private FBM_CDF4_DebugPanelFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
          MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
          DebugPanelFragment debugPanelFragment) {
        this.fBM_CDF4_DebugPanelFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
      }

      @Override
      public void inject(DebugPanelFragment debugPanelFragment) {
        injectDebugPanelFragment(debugPanelFragment);
      }

      /**
       * Sets the cached DebugManager, AdobePassManager and Bus, in that order.
       */
      private DebugPanelFragment injectDebugPanelFragment(DebugPanelFragment instance) {
        DebugPanelFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
        DebugPanelFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
        DebugPanelFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
        return instance;
      }
    }

    // Creates FBM_CDF4 DebugPanelFragment subcomponents.
    private static final class FBM_CDF4_DebugPanelFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory {
      private final AppComponentImpl appComponentImpl;

      private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

      private FBM_CDF4_DebugPanelFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
          MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
      }

      @Override
      public FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent create(DebugPanelFragment debugPanelFragment) {
        Preconditions.checkNotNull(debugPanelFragment);
        return new FBM_CDF4_DebugPanelFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, debugPanelFragment);
      }
    }

    // DebugPanelFragment subcomponent under VideoActivity.
    private static final class FBM_CDF3_DebugPanelFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent {
      private final AppComponentImpl appComponentImpl;

      private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

      private final FBM_CDF3_DebugPanelFragmentSubcomponentImpl fBM_CDF3_DebugPanelFragmentSubcomponentImpl;

      private FBM_CDF3_DebugPanelFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
          VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
          DebugPanelFragment debugPanelFragment) {
        this.fBM_CDF3_DebugPanelFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
      }

      @Override
      public void inject(DebugPanelFragment debugPanelFragment) {
        injectDebugPanelFragment(debugPanelFragment);
      }

      /**
       * Sets the cached DebugManager, AdobePassManager and Bus, in that order.
       */
      private DebugPanelFragment injectDebugPanelFragment(DebugPanelFragment instance) {
        DebugPanelFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
        DebugPanelFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
        DebugPanelFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
        return instance;
      }
    }

    // Creates FBM_CDF3 DebugPanelFragment subcomponents.
    private static final class FBM_CDF3_DebugPanelFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory {
      private final AppComponentImpl appComponentImpl;

      private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

      private FBM_CDF3_DebugPanelFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
          VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
      }

      @Override
      public FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent create(DebugPanelFragment debugPanelFragment) {
        Preconditions.checkNotNull(debugPanelFragment);
        return new FBM_CDF3_DebugPanelFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, debugPanelFragment);
      }
    }

    // DebugPanelFragment subcomponent under InactiveProviderActivity.
    private static final class FBM_CDF2_DebugPanelFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent {
      private final AppComponentImpl appComponentImpl;

      private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

      private final FBM_CDF2_DebugPanelFragmentSubcomponentImpl fBM_CDF2_DebugPanelFragmentSubcomponentImpl;

      private FBM_CDF2_DebugPanelFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
          InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
          DebugPanelFragment debugPanelFragment) {
        this.fBM_CDF2_DebugPanelFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
      }

      @Override
      public void inject(DebugPanelFragment debugPanelFragment) {
        injectDebugPanelFragment(debugPanelFragment);
      }

      /**
       * Sets the cached DebugManager, AdobePassManager and Bus, in that order.
       */
      private DebugPanelFragment injectDebugPanelFragment(DebugPanelFragment instance) {
        DebugPanelFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
        DebugPanelFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
        DebugPanelFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
        return instance;
      }
    }

    // Creates FBM_CDF2 DebugPanelFragment subcomponents.
    private static final class FBM_CDF2_DebugPanelFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory {
      private final AppComponentImpl appComponentImpl;

      private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

      private FBM_CDF2_DebugPanelFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
          InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
        this.appComponentImpl = appComponentImpl;
        this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
      }

      @Override
      public FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent create(DebugPanelFragment debugPanelFragment) {
        Preconditions.checkNotNull(debugPanelFragment);
        return new FBM_CDF2_DebugPanelFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, debugPanelFragment);
      }
    }

    // Subcomponent for one AlertsCenterFragment under MainActivity; its factory is declared after
    // AppComponentImpl.
    private static final class FBM_CACF_AlertsCenterFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent {
      private final AppComponentImpl appComponentImpl;

      private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

      private final FBM_CACF_AlertsCenterFragmentSubcomponentImpl fBM_CACF_AlertsCenterFragmentSubcomponentImpl;

      private FBM_CACF_AlertsCenterFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
          MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
          AlertsCenterFragment alertsCenterFragment) {
        this.fBM_CACF_AlertsCenterFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      }

      @Override
      public void inject(AlertsCenterFragment alertsCenterFragment) {
        injectAlertsCenterFragment(alertsCenterFragment);
      }

      /**
       * Sets the shared view model factory. AlertsCenterViewModel, reached through it, depends
       * only on TeamsByZoneRepository.
       */
      private AlertsCenterFragment injectAlertsCenterFragment(AlertsCenterFragment instance) {
        AlertsCenterFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
        return instance;
      }
    }

    // Root of the graph. It holds every Provider field, wires them in initialize, and injects
    // MsgGoApp. Every subcomponent keeps a reference to this object and reads these fields
    // directly.
    private static final class AppComponentImpl implements AppComponent {

        /**
         * Cached AppExecutors, passed to every repository factory in initialize.
         */
        private Provider<AppExecutors> appExecutorsProvider;

        /**
         * The Application from the builder. profileUtils() reads it directly, while factories read
         * it through applicationProvider.
         */
        private final Application application;

        /**
         * Captured by the anonymous activity factory providers in initialize, so each new factory
         * receives this component.
         */
        private final AppComponentImpl appComponentImpl = this;

        /**
         * The ten activity factory providers declared from here on are assigned at the end of
         * initialize and read by every dispatch map, app-level and activity-level.
         */
        private Provider<MainActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

        private Provider<MainActivityModule_ContributeAdobeWelcomeActivity.WelcomeActivitySubcomponent.Factory> welcomeActivitySubcomponentFactoryProvider;

        private Provider<MainActivityModule_ContributeAdobeLoadingAcitvity.OnboardingLoadingActivitySubcomponent.Factory> onboardingLoadingActivitySubcomponentFactoryProvider;

        private Provider<MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent.Factory> adobePassProviderActivitySubcomponentFactoryProvider;

        private Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

        private Provider<MainActivityModule_ContributePermissionsActivity.StartupPermissionsActivitySubcomponent.Factory> startupPermissionsActivitySubcomponentFactoryProvider;

        private Provider<MainActivityModule_ContributeVideoActivity.VideoActivitySubcomponent.Factory> videoActivitySubcomponentFactoryProvider;

        private Provider<MainActivityModule_ContributeNotificationsActivity.NotificationsActivitySubcomponent.Factory> notificationsActivitySubcomponentFactoryProvider;

        private Provider<MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent.Factory> inactiveProviderActivitySubcomponentFactoryProvider;

        private Provider<MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.Factory> myProfileActivitySubcomponentFactoryProvider;

        /**
         * Wraps the builder's Application for factories that take a Provider; the same object as
         * the application field.
         */
        private Provider<Application> applicationProvider;

        private Provider<TeamWatchPageRepository> teamWatchPageRepositoryProvider;

        private Provider<Gson> providesGsonProvider;

        private Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider;

        private Provider<URL> providesAuthUrlProvider;

        private Provider<ShowsRepository> showsRepositoryProvider;

        private Provider<EndpointManager> endpointManagerProvider;

        private Provider<ConfigRepository> configRepositoryProvider;

        private Provider<SplashViewModel> splashViewModelProvider;

        private Provider<ModulesRepository> modulesRepositoryProvider;

        /**
         * The $ character is part of the field name. The provider supplies the cached
         * DebugManager.
         */
        private Provider<DebugManager> provideDebugManager$app_productionReleaseProvider;

        private Provider<SharedPreferences> provideSharedPreferences$app_productionReleaseProvider;

        /**
         * Not cached; computed from EnvironmentManager by VideoAuthorizationModule, with the
         * cached VideoAuthorization as its only consumer.
         */
        private Provider<String> providesNetworkSessionTokenProvider;

        private Provider<AccessEnabler> provideAccessEnabler$app_productionReleaseProvider;

        private Provider<AdobePassManager> adobePassManagerProvider;

        private Provider<OkHttpClient> providesOkhttpClientProvider;

        private Provider<ChromecastManager> provideChromecastManagerProvider;

        private Provider<AdobeHeartbeat> provideAdobeHeartbeatProvider;

        private Provider<MixpanelManager> provideMixpanelUtilProvider;

        private Provider<VideoAuthorization> providesVideoAuthorizationServiceProvider;

        private Provider<VideoViewModel> videoViewModelProvider;

        private Provider<VideoDetailViewModel> videoDetailViewModelProvider;

        private Provider<Bus> provideBusProvider;

        private Provider<ScheduleRepository> scheduleRepositoryProvider;

        private Provider<ScheduleDao> provideScheduleDaoProvider;

        private Provider<ScheduleViewModel> scheduleViewModelProvider;

        private Provider<StringProvider> provideStringProvider;

        private Provider<FilterViewModel> filterViewModelProvider;

        private Provider<MainViewModel> mainViewModelProvider;

        private Provider<AdobePassProviderViewModel> adobePassProviderViewModelProvider;

        private Provider<ProfileUtils> profileUtilsProvider;

        private Provider<EnvironmentManager> provideEnvironmentManagerProvider;

        private Provider<AppDatabase> providesMsgDbProvider;

        private Provider<AlertsCenterViewModel> alertsCenterViewModelProvider;

        private Provider<WelcomeViewModel> welcomeViewModelProvider;

        private Provider<InactiveProviderViewModel> inactiveProviderViewModelProvider;

        private Provider<MvpdNotificationViewModel> mvpdNotificationViewModelProvider;

        private Provider<ShowsViewModel> showsViewModelProvider;

        private Provider<TeamWatchViewModel> teamWatchViewModelProvider;

        private Provider<WatchRepository> watchRepositoryProvider;

        private Provider<MixpanelAPI> provideMixpanelApiProvider;

        private Provider<WatchViewModel> watchViewModelProvider;

        private Provider<MoreViewModel> moreViewModelProvider;

        private Provider<NotificationsViewModel> notificationsViewModelProvider;

        private Provider<TeamsViewModel> teamsViewModelProvider;

        private Provider<MyProfileViewModel> myProfileViewModelProvider;

        private Provider<MsgNetworksViewModel> msgNetworksViewModelProvider;

        private Provider<SharedPrefDatabase> provideSharedPrefDatabaseProvider;

        private Provider<SettingsViewModel> settingsViewModelProvider;

        /**
         * Assigned as a side effect inside the msgGoViewModelFactoryProvider assignment. Its get()
         * returns a 20-entry map from view model class to Provider<ViewModel>.
         */
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

        /**
         * Cached factory shared by every activity and fragment that takes a view model factory.
         */
        private Provider<MsgGoViewModelFactory> msgGoViewModelFactoryProvider;

        private Provider<ConfigDao> provideConfigDaoProvider;

        private Provider<EpisodeItemDao> provideEpisodeItemDaoProvider;

        private Provider<MsgService> providesMsgServiceProvider;

        /**
         * Stores the Application, then wires all providers. Nothing is created yet apart from
         * provider wrappers.
         */
        private AppComponentImpl(AppModule appModuleParam, AdobeModule adobeModuleParam, Application applicationParam) {
            application = applicationParam;
            initialize(appModuleParam, adobeModuleParam, applicationParam);
        }

        /**
         * App-level dispatch map with only the ten activity classes, hence an expected size of 10.
         * Fragments are registered in the four activity subcomponents instead. A new map is built
         * per call.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
            return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(10).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(AdobePassProviderActivity.class, (Provider) adobePassProviderActivitySubcomponentFactoryProvider).put(OnboardingLoadingActivity.class, (Provider) onboardingLoadingActivitySubcomponentFactoryProvider).put(NotificationsActivity.class, (Provider) notificationsActivitySubcomponentFactoryProvider).put(InactiveProviderActivity.class, (Provider) inactiveProviderActivitySubcomponentFactoryProvider).put(WelcomeActivity.class, (Provider) welcomeActivitySubcomponentFactoryProvider).put(StartupPermissionsActivity.class, (Provider) startupPermissionsActivitySubcomponentFactoryProvider).put(VideoActivity.class, (Provider) videoActivitySubcomponentFactoryProvider).put(MyProfileActivity.class, (Provider) myProfileActivitySubcomponentFactoryProvider).build();
        }

        /**
         * A new injector per call; ImmutableMap.of() supplies the empty string-keyed map.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
        }

        /**
         * Builds a new observer on each call around the cached MixpanelManager, so it reports
         * through the same manager MsgGoApp receives.
         */
        private AnalyticsLifecycleObserver analyticsLifecycleObserver() {
            return new AnalyticsLifecycleObserver(provideMixpanelUtilProvider.get());
        }

        /**
         * Calls the ProfileUtils constructor directly, so every call yields a separate object.
         * Only the OkHttpClient and SharedPrefDatabase inside it are shared.
         */
        private ProfileUtils profileUtils() {
            return new ProfileUtils(providesOkhttpClientProvider.get(), application, provideSharedPrefDatabaseProvider.get());
        }

        /**
         * Each call asks VideoPlayerModule for a new VideoAnalytics built on the cached
         * MixpanelManager.
         */
        private VideoAnalytics videoAnalytics() {
            return VideoPlayerModule_ProvideVideoAnalyticsFactory.provideVideoAnalytics(provideMixpanelUtilProvider.get());
        }

    /**
     * Links all providers. A provider field must be assigned before any later line passes it to a
     * factory, because an unassigned field would hand that factory null. DoubleCheck wrappers
     * cache the first object they create and return it afterwards, while bare factories build anew
     * on each get().
     */
    private void initialize(final AppModule appModuleParam, final AdobeModule adobeModuleParam,
        final Application applicationParam) {
      // InstanceFactory returns the same Application on every get().
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // Cached SharedPreferences built from the Application. It must come first because
      // DebugManager on the next line depends on it.
      this.provideSharedPreferences$app_productionReleaseProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferences$app_productionReleaseFactory.create(appModuleParam, applicationProvider));
      // Cached DebugManager built from SharedPreferences; EnvironmentManager, EndpointManager and
      // AdobePassManager all consume it.
      this.provideDebugManager$app_productionReleaseProvider = DoubleCheck.provider(AppModule_ProvideDebugManager$app_productionReleaseFactory.create(appModuleParam, provideSharedPreferences$app_productionReleaseProvider));
      // Cached EnvironmentManager built from DebugManager. It feeds MixpanelAPI, AccessEnabler,
      // AdobeHeartbeat, the video authorization inputs and two view models.
      this.provideEnvironmentManagerProvider = DoubleCheck.provider(AppModule_ProvideEnvironmentManagerFactory.create(appModuleParam, provideDebugManager$app_productionReleaseProvider));
      // Cached MixpanelAPI built from the Application and EnvironmentManager.
      this.provideMixpanelApiProvider = DoubleCheck.provider(AppModule_ProvideMixpanelApiFactory.create(appModuleParam, applicationProvider, provideEnvironmentManagerProvider));
      // Cached MixpanelManager. A first get() resolves MixpanelAPI, which resolves
      // EnvironmentManager, then DebugManager, then SharedPreferences; each is created once and
      // kept.
      this.provideMixpanelUtilProvider = DoubleCheck.provider(AppModule_ProvideMixpanelUtilFactory.create(appModuleParam, applicationProvider, provideMixpanelApiProvider));
      // Cached ChromecastManager with no inputs.
      this.provideChromecastManagerProvider = DoubleCheck.provider(VideoPlayerModule_ProvideChromecastManagerFactory.create());
      // One AppExecutors shared by ConfigRepository, ScheduleRepository and the repositories that
      // are not cached.
      this.appExecutorsProvider = DoubleCheck.provider(AppExecutors_Factory.create());
      // Cached AppDatabase. The DAO providers below read from it, so they all come from one
      // database object.
      this.providesMsgDbProvider = DoubleCheck.provider(AppModule_ProvidesMsgDbFactory.create(appModuleParam, applicationProvider));
      // Cached ConfigDao taken from the database; six repositories receive it.
      this.provideConfigDaoProvider = DoubleCheck.provider(AppModule_ProvideConfigDaoFactory.create(appModuleParam, providesMsgDbProvider));
      // Cached Gson. It feeds MsgService and AdobeHeartbeat and is injected into VideoActivity and
      // the mini controller fragments.
      this.providesGsonProvider = DoubleCheck.provider(AppModule_ProvidesGsonFactory.create(appModuleParam));
      // Cached MsgService built with Gson. Every network-backed repository here receives this one
      // instance.
      this.providesMsgServiceProvider = DoubleCheck.provider(AppModule_ProvidesMsgServiceFactory.create(appModuleParam, providesGsonProvider));
      // Not cached; its only consumer in this graph is ConfigRepository, which is cached.
      this.endpointManagerProvider = EndpointManager_Factory.create(provideDebugManager$app_productionReleaseProvider);
      // Cached ConfigRepository. 15 of the 20 view model providers take it, so they all see the
      // same repository state.
      this.configRepositoryProvider = DoubleCheck.provider(ConfigRepository_Factory.create(appExecutorsProvider, providesMsgDbProvider, provideConfigDaoProvider, providesMsgServiceProvider, endpointManagerProvider));
      // Cached OkHttpClient with no inputs, shared by ProfileUtils, AdobePassManager,
      // AdobeHeartbeat and OnboardingLoadingActivity.
      this.providesOkhttpClientProvider = DoubleCheck.provider(AppModule_ProvidesOkhttpClientFactory.create(appModuleParam));
      // Cached SharedPrefDatabase built from the Application.
      this.provideSharedPrefDatabaseProvider = DoubleCheck.provider(AppModule_ProvideSharedPrefDatabaseFactory.create(appModuleParam, applicationProvider));
      // Not cached: each get() gives a new ProfileUtils, as does profileUtils() on its own path.
      this.profileUtilsProvider = ProfileUtils_Factory.create(providesOkhttpClientProvider, applicationProvider, provideSharedPrefDatabaseProvider);
      // SplashViewModel takes ConfigRepository, a ProfileUtils and MixpanelManager.
      this.splashViewModelProvider = SplashViewModel_Factory.create(configRepositoryProvider, profileUtilsProvider, provideMixpanelUtilProvider);
      // Not cached. Seven view model providers take this provider: Notifications, Watch,
      // AlertsCenter, MyProfile, Schedule, Teams and Filter.
      this.teamsByZoneRepositoryProvider = TeamsByZoneRepository_Factory.create(appExecutorsProvider, providesMsgServiceProvider, provideConfigDaoProvider);
      // NotificationsViewModel depends only on TeamsByZoneRepository.
      this.notificationsViewModelProvider = NotificationsViewModel_Factory.create(teamsByZoneRepositoryProvider);
      // Not cached; WatchViewModel and VideoViewModel each take this provider.
      this.watchRepositoryProvider = WatchRepository_Factory.create(appExecutorsProvider, providesMsgServiceProvider, provideConfigDaoProvider);
      // WatchViewModel takes three repositories, of which only ConfigRepository is cached.
      this.watchViewModelProvider = WatchViewModel_Factory.create(configRepositoryProvider, watchRepositoryProvider, teamsByZoneRepositoryProvider);
      // AdobePassProviderViewModel depends only on ConfigRepository.
      this.adobePassProviderViewModelProvider = AdobePassProviderViewModel_Factory.create(configRepositoryProvider);
      // WelcomeViewModel depends only on ConfigRepository.
      this.welcomeViewModelProvider = WelcomeViewModel_Factory.create(configRepositoryProvider);
      // MainViewModel depends only on ConfigRepository.
      this.mainViewModelProvider = MainViewModel_Factory.create(configRepositoryProvider);
      // MsgNetworksViewModel depends only on ConfigRepository.
      this.msgNetworksViewModelProvider = MsgNetworksViewModel_Factory.create(configRepositoryProvider);
      // AlertsCenterViewModel depends only on TeamsByZoneRepository.
      this.alertsCenterViewModelProvider = AlertsCenterViewModel_Factory.create(teamsByZoneRepositoryProvider);
      // Cached StringProvider built from the Application; only MyProfileViewModel takes it.
      this.provideStringProvider = DoubleCheck.provider(AppModule_ProvideStringProviderFactory.create(appModuleParam, applicationProvider));
      // MyProfileViewModel takes four inputs, including the ProfileUtils provider assigned at
      // 4002.
      this.myProfileViewModelProvider = MyProfileViewModel_Factory.create(teamsByZoneRepositoryProvider, profileUtilsProvider, provideMixpanelUtilProvider, provideStringProvider);
      // Cached ScheduleDao from the shared database.
      this.provideScheduleDaoProvider = DoubleCheck.provider(AppModule_ProvideScheduleDaoFactory.create(appModuleParam, providesMsgDbProvider));
      // Cached EpisodeItemDao from the shared database.
      this.provideEpisodeItemDaoProvider = DoubleCheck.provider(AppModule_ProvideEpisodeItemDaoFactory.create(appModuleParam, providesMsgDbProvider));
      // Cached ScheduleRepository with six inputs, all assigned above. Unlike most repositories it
      // is shared by every ScheduleViewModel.
      this.scheduleRepositoryProvider = DoubleCheck.provider(ScheduleRepository_Factory.create(appExecutorsProvider, providesMsgDbProvider, provideScheduleDaoProvider, provideEpisodeItemDaoProvider, provideConfigDaoProvider, providesMsgServiceProvider));
      // ScheduleViewModel takes ScheduleRepository, SharedPrefDatabase and TeamsByZoneRepository.
      this.scheduleViewModelProvider = ScheduleViewModel_Factory.create(scheduleRepositoryProvider, provideSharedPrefDatabaseProvider, teamsByZoneRepositoryProvider);
      // TeamsViewModel takes ConfigRepository and TeamsByZoneRepository.
      this.teamsViewModelProvider = TeamsViewModel_Factory.create(configRepositoryProvider, teamsByZoneRepositoryProvider);
      // SettingsViewModel depends only on ConfigRepository.
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(configRepositoryProvider);
      // Not cached; TeamWatchViewModel is its only consumer.
      this.teamWatchPageRepositoryProvider = TeamWatchPageRepository_Factory.create(appExecutorsProvider, providesMsgServiceProvider, provideConfigDaoProvider);
      // TeamWatchViewModel takes ConfigRepository and TeamWatchPageRepository.
      this.teamWatchViewModelProvider = TeamWatchViewModel_Factory.create(configRepositoryProvider, teamWatchPageRepositoryProvider);
      // InactiveProviderViewModel depends only on ConfigRepository.
      this.inactiveProviderViewModelProvider = InactiveProviderViewModel_Factory.create(configRepositoryProvider);
      // Not cached; built from AppExecutors and MsgService alone, with no DAO.
      this.showsRepositoryProvider = ShowsRepository_Factory.create(appExecutorsProvider, providesMsgServiceProvider);
      // ShowsViewModel takes ShowsRepository and ConfigRepository.
      this.showsViewModelProvider = ShowsViewModel_Factory.create(showsRepositoryProvider, configRepositoryProvider);
      // FilterViewModel takes TeamsByZoneRepository and SharedPrefDatabase.
      this.filterViewModelProvider = FilterViewModel_Factory.create(teamsByZoneRepositoryProvider, provideSharedPrefDatabaseProvider);
      // MvpdNotificationViewModel depends only on ConfigRepository.
      this.mvpdNotificationViewModelProvider = MvpdNotificationViewModel_Factory.create(configRepositoryProvider);
      // MoreViewModel takes ConfigRepository and SharedPrefDatabase.
      this.moreViewModelProvider = MoreViewModel_Factory.create(configRepositoryProvider, provideSharedPrefDatabaseProvider);
      // Not cached; VideoDetailViewModel is its only consumer.
      this.modulesRepositoryProvider = ModulesRepository_Factory.create(appExecutorsProvider, providesMsgServiceProvider, provideConfigDaoProvider);
      // VideoDetailViewModel takes ConfigRepository, ModulesRepository, EnvironmentManager and
      // MixpanelAPI, not the MixpanelManager wrapper.
      this.videoDetailViewModelProvider = VideoDetailViewModel_Factory.create(configRepositoryProvider, modulesRepositoryProvider, provideEnvironmentManagerProvider, provideMixpanelApiProvider);
      // Not cached; derived by VideoAuthorizationModule from EnvironmentManager.
      this.providesAuthUrlProvider = VideoAuthorizationModule_ProvidesAuthUrlFactory.create(provideEnvironmentManagerProvider);
      // Not cached; derived by VideoAuthorizationModule from EnvironmentManager.
      this.providesNetworkSessionTokenProvider = VideoAuthorizationModule_ProvidesNetworkSessionTokenFactory.create(provideEnvironmentManagerProvider);
      // Cached VideoAuthorization. Its Base64 encoder provider is created inline and stored
      // nowhere else.
      this.providesVideoAuthorizationServiceProvider = DoubleCheck.provider(VideoAuthorizationModule_ProvidesVideoAuthorizationServiceFactory.create(providesAuthUrlProvider, VideoAuthorizationModule_ProvidesBase64EncoderFactory.create(), providesNetworkSessionTokenProvider));
      // VideoViewModel is the only view model given the Application directly, along with
      // ConfigRepository, WatchRepository, VideoAuthorization and EnvironmentManager.
      this.videoViewModelProvider = VideoViewModel_Factory.create(applicationProvider, configRepositoryProvider, watchRepositoryProvider, providesVideoAuthorizationServiceProvider, provideEnvironmentManagerProvider);
      // Builds the 20-entry class-to-provider map for the view model factory, storing it in
      // mapOfClassOfAndProviderOfViewModelProvider along the way, then caches the factory. Every
      // view model provider above must already be assigned here. For example, a request for
      // WatchViewModel.class reaches watchViewModelProvider, which combines the cached
      // ConfigRepository with a new WatchRepository and a new TeamsByZoneRepository.
      this.msgGoViewModelFactoryProvider = DoubleCheck.provider(MsgGoViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(20).put(SplashViewModel.class, (Provider) this.splashViewModelProvider).put(NotificationsViewModel.class, (Provider) this.notificationsViewModelProvider).put(WatchViewModel.class, (Provider) this.watchViewModelProvider).put(AdobePassProviderViewModel.class, (Provider) this.adobePassProviderViewModelProvider).put(WelcomeViewModel.class, (Provider) this.welcomeViewModelProvider).put(MainViewModel.class, (Provider) this.mainViewModelProvider).put(MsgNetworksViewModel.class, (Provider) this.msgNetworksViewModelProvider).put(AlertsCenterViewModel.class, (Provider) this.alertsCenterViewModelProvider).put(MyProfileViewModel.class, (Provider) this.myProfileViewModelProvider).put(ScheduleViewModel.class, (Provider) this.scheduleViewModelProvider).put(TeamsViewModel.class, (Provider) this.teamsViewModelProvider).put(SettingsViewModel.class, (Provider) this.settingsViewModelProvider).put(TeamWatchViewModel.class, (Provider) this.teamWatchViewModelProvider).put(InactiveProviderViewModel.class, (Provider) this.inactiveProviderViewModelProvider).put(ShowsViewModel.class, (Provider) this.showsViewModelProvider).put(FilterViewModel.class, (Provider) this.filterViewModelProvider).put(MvpdNotificationViewModel.class, (Provider) this.mvpdNotificationViewModelProvider).put(MoreViewModel.class, (Provider) this.moreViewModelProvider).put(VideoDetailViewModel.class, (Provider) this.videoDetailViewModelProvider).put(VideoViewModel.class, (Provider) this.videoViewModelProvider).build()));
      // Cached Bus. It has to be assigned before AdobePassManager two lines down, which takes it
      // as its first input.
      this.provideBusProvider = DoubleCheck.provider(AppModule_ProvideBusFactory.create(appModuleParam));
      // Cached AccessEnabler built by AdobeModule from the Application and EnvironmentManager.
      this.provideAccessEnabler$app_productionReleaseProvider = DoubleCheck.provider(AdobeModule_ProvideAccessEnabler$app_productionReleaseFactory.create(adobeModuleParam, applicationProvider, provideEnvironmentManagerProvider));
      // Cached AdobePassManager with seven inputs, all assigned above. This is the one instance
      // injected into every activity and fragment that takes it.
      this.adobePassManagerProvider = DoubleCheck.provider(AdobePassManager_Factory.create(provideBusProvider, provideAccessEnabler$app_productionReleaseProvider, provideEnvironmentManagerProvider, provideDebugManager$app_productionReleaseProvider, provideMixpanelUtilProvider, providesOkhttpClientProvider, provideSharedPrefDatabaseProvider));
      // Cached AdobeHeartbeat; only VideoActivity receives it.
      this.provideAdobeHeartbeatProvider = DoubleCheck.provider(AdobeModule_ProvideAdobeHeartbeatFactory.create(adobeModuleParam, applicationProvider, providesGsonProvider, providesOkhttpClientProvider, provideEnvironmentManagerProvider));
      // The activity factory providers are assigned last. They are only read when a dispatch map
      // is built at injection time, and each get() returns a new factory bound to this component.
      this.mainActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
          return new MainActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // Each get() yields a new SplashActivitySubcomponentFactory.
      this.splashActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory get(
            ) {
          return new SplashActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // Each get() yields a new AdobePassProviderActivitySubcomponentFactory.
      this.adobePassProviderActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent.Factory get(
            ) {
          return new AdobePassProviderActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // Each get() yields a new OnboardingLoadingActivitySubcomponentFactory.
      this.onboardingLoadingActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeAdobeLoadingAcitvity.OnboardingLoadingActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeAdobeLoadingAcitvity.OnboardingLoadingActivitySubcomponent.Factory get(
            ) {
          return new OnboardingLoadingActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // Each get() yields a new NotificationsActivitySubcomponentFactory.
      this.notificationsActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeNotificationsActivity.NotificationsActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeNotificationsActivity.NotificationsActivitySubcomponent.Factory get(
            ) {
          return new NotificationsActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // Each get() yields a new InactiveProviderActivitySubcomponentFactory.
      this.inactiveProviderActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent.Factory get(
            ) {
          return new InactiveProviderActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // Each get() yields a new WelcomeActivitySubcomponentFactory, whose subcomponents inject
      // nothing.
      this.welcomeActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeAdobeWelcomeActivity.WelcomeActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeAdobeWelcomeActivity.WelcomeActivitySubcomponent.Factory get(
            ) {
          return new WelcomeActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // Each get() yields a new StartupPermissionsActivitySubcomponentFactory.
      this.startupPermissionsActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributePermissionsActivity.StartupPermissionsActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributePermissionsActivity.StartupPermissionsActivitySubcomponent.Factory get(
            ) {
          return new StartupPermissionsActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // Each get() yields a new VideoActivitySubcomponentFactory.
      this.videoActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeVideoActivity.VideoActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeVideoActivity.VideoActivitySubcomponent.Factory get(
            ) {
          return new VideoActivitySubcomponentFactory(appComponentImpl);
        }
      };
      // Each get() yields a new MyProfileActivitySubcomponentFactory.
      this.myProfileActivitySubcomponentFactoryProvider = new Provider<MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.Factory>() {
        @Override
        public MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.Factory get(
            ) {
          return new MyProfileActivitySubcomponentFactory(appComponentImpl);
        }
      };
    }

    /**
     * The only inject method on the root component. MsgGoApp receives its members here, and
     * activities are then reached through the injector it is given.
     */
    @Override
    public void inject(MsgGoApp msgGoApp) {
      injectMsgGoApp(msgGoApp);
    }

    /**
     * Sets four members: the dispatching injector, MixpanelManager, a new
     * AnalyticsLifecycleObserver and the ChromecastManager.
     */
    private MsgGoApp injectMsgGoApp(MsgGoApp instance) {
      // The 10-entry activity injector. Activities it dispatches to get subcomponents from
      // AppComponentImpl's factory providers.
      MsgGoApp_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // The cached MixpanelManager; the first get() builds the whole MixpanelAPI,
      // EnvironmentManager, DebugManager, SharedPreferences chain.
      MsgGoApp_MembersInjector.injectMixpanelManager(instance, provideMixpanelUtilProvider.get());
      // A new observer holding the same MixpanelManager passed on the previous line.
      MsgGoApp_MembersInjector.injectAnalyticsLifecycleObserver(instance, analyticsLifecycleObserver());
      // The cached ChromecastManager, set through the field named castManager.
      MsgGoApp_MembersInjector.injectCastManager(instance, provideChromecastManagerProvider.get());
      return instance;
    }
    }

    // Creates AlertsCenterFragment subcomponents for MainActivity; it is placed after
    // AppComponentImpl in this file, which has no effect on behavior.
    private static final class FBM_CACF_AlertsCenterFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private FBM_CACF_AlertsCenterFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent create(AlertsCenterFragment instance) {
            // A null fragment throws NullPointerException.
            Preconditions.checkNotNull(instance);
            return new FBM_CACF_AlertsCenterFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, instance);
        }
    }

    // Creates AlertsCenterFragment subcomponents for MyProfileActivity.
    private static final class FBM_CACF4_AlertsCenterFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

        private FBM_CACF4_AlertsCenterFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
        }

        @Override
        public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent create(AlertsCenterFragment instance) {
            // A null fragment throws NullPointerException.
            Preconditions.checkNotNull(instance);
            return new FBM_CACF4_AlertsCenterFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, instance);
        }
    }

    // AlertsCenterFragment subcomponent under MyProfileActivity.
    private static final class FBM_CACF4_AlertsCenterFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent {
        private final AppComponentImpl appComponentImpl;

        private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

        private final FBM_CACF4_AlertsCenterFragmentSubcomponentImpl fBM_CACF4_AlertsCenterFragmentSubcomponentImpl = this;

        private FBM_CACF4_AlertsCenterFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl, AlertsCenterFragment instance) {
            this.appComponentImpl = appComponentImpl;
            this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
        }

        @Override
        public void inject(AlertsCenterFragment fragment) {
            injectAlertsCenterFragment(fragment);
        }

        /**
         * Sets only the shared view model factory.
         */
        private AlertsCenterFragment injectAlertsCenterFragment(AlertsCenterFragment instance) {
            AlertsCenterFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
            return instance;
        }
    }

    // Creates AlertsCenterFragment subcomponents for VideoActivity.
    private static final class FBM_CACF3_AlertsCenterFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

        private FBM_CACF3_AlertsCenterFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
        }

        @Override
        public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent create(AlertsCenterFragment instance) {
            // A null fragment throws NullPointerException.
            Preconditions.checkNotNull(instance);
            return new FBM_CACF3_AlertsCenterFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, instance);
        }
    }

    // AlertsCenterFragment subcomponent under VideoActivity.
    private static final class FBM_CACF3_AlertsCenterFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent {
        private final AppComponentImpl appComponentImpl;

        private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

        private final FBM_CACF3_AlertsCenterFragmentSubcomponentImpl fBM_CACF3_AlertsCenterFragmentSubcomponentImpl = this;

        private FBM_CACF3_AlertsCenterFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, VideoActivitySubcomponentImpl videoActivitySubcomponentImpl, AlertsCenterFragment instance) {
            this.appComponentImpl = appComponentImpl;
            this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
        }

        @Override
        public void inject(AlertsCenterFragment fragment) {
            injectAlertsCenterFragment(fragment);
        }

        /**
         * Sets only the shared view model factory.
         */
        private AlertsCenterFragment injectAlertsCenterFragment(AlertsCenterFragment instance) {
            AlertsCenterFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
            return instance;
        }
    }

    // Creates AlertsCenterFragment subcomponents for InactiveProviderActivity.
    private static final class FBM_CACF2_AlertsCenterFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

        private FBM_CACF2_AlertsCenterFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
        }

        @Override
        public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent create(AlertsCenterFragment instance) {
            // A null fragment throws NullPointerException.
            Preconditions.checkNotNull(instance);
            return new FBM_CACF2_AlertsCenterFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, instance);
        }
    }

    // AlertsCenterFragment subcomponent under InactiveProviderActivity.
    private static final class FBM_CACF2_AlertsCenterFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent {
        private final AppComponentImpl appComponentImpl;

        private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

        private final FBM_CACF2_AlertsCenterFragmentSubcomponentImpl fBM_CACF2_AlertsCenterFragmentSubcomponentImpl = this;

        private FBM_CACF2_AlertsCenterFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl, AlertsCenterFragment instance) {
            this.appComponentImpl = appComponentImpl;
            this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
        }

        @Override
        public void inject(AlertsCenterFragment fragment) {
            injectAlertsCenterFragment(fragment);
        }

        /**
         * Sets only the shared view model factory.
         */
        private AlertsCenterFragment injectAlertsCenterFragment(AlertsCenterFragment instance) {
            AlertsCenterFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
            return instance;
        }
    }

  // Subcomponent for AdobePassProviderActivity. It registers no fragments, so the activity gets no
  // dispatching injector.
  private static final class AdobePassProviderActivitySubcomponentImpl implements MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent {
    private final AdobePassProviderActivitySubcomponentImpl adobePassProviderActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AdobePassProviderActivitySubcomponentImpl(AppComponentImpl appComponentImpl, AdobePassProviderActivity adobePassProviderActivity) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AdobePassProviderActivity adobePassProviderActivity) {
      injectAdobePassProviderActivity(adobePassProviderActivity);
    }

    /**
     * Sets the base-class Bus first, then the activity's view model factory.
     */
    private AdobePassProviderActivity injectAdobePassProviderActivity(AdobePassProviderActivity instance) {
      // The cached Bus shared across screens.
      BaseBusActivity_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      // AdobePassProviderViewModel, obtained through this factory, depends only on
      // ConfigRepository.
      AdobePassProviderActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates AdobePassProviderActivity subcomponents; a new factory is made per get() of the
  // matching AppComponentImpl provider.
  private static final class AdobePassProviderActivitySubcomponentFactory implements MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdobePassProviderActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent create(
        AdobePassProviderActivity adobePassProviderActivity) {
      // A null activity throws NullPointerException.
      Preconditions.checkNotNull(adobePassProviderActivity);
      return new AdobePassProviderActivitySubcomponentImpl(appComponentImpl, adobePassProviderActivity);
    }
  }

  // Creates MyProfileFragment subcomponents for MainActivity.
  private static final class FBM_CMPF_MyProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CMPF_MyProfileFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent create(MyProfileFragment arg0) {
      // A null fragment throws NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CMPF_MyProfileFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // MyProfileFragment subcomponent under MainActivity.
  private static final class FBM_CMPF_MyProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final FBM_CMPF_MyProfileFragmentSubcomponentImpl fBM_CMPF_MyProfileFragmentSubcomponentImpl = this;

    private FBM_CMPF_MyProfileFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, MyProfileFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(MyProfileFragment arg0) {
      injectMyProfileFragment(arg0);
    }

    /**
     * Sets only the shared view model factory.
     */
    private MyProfileFragment injectMyProfileFragment(MyProfileFragment instance) {
      MyProfileFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates MyProfileFragment subcomponents for VideoActivity.
  private static final class FBM_CMPF3_MyProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CMPF3_MyProfileFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent create(MyProfileFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMPF3_MyProfileFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  // MyProfileFragment subcomponent under VideoActivity.
  private static final class FBM_CMPF3_MyProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private final FBM_CMPF3_MyProfileFragmentSubcomponentImpl fBM_CMPF3_MyProfileFragmentSubcomponentImpl = this;

    private FBM_CMPF3_MyProfileFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl, MyProfileFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(MyProfileFragment arg0) {
      injectMyProfileFragment(arg0);
    }

    /**
     * Sets only the shared view model factory.
     */
    private MyProfileFragment injectMyProfileFragment(MyProfileFragment instance) {
      MyProfileFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates MyProfileFragment subcomponents for MyProfileActivity.
  private static final class FBM_CMPF4_MyProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CMPF4_MyProfileFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent create(MyProfileFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMPF4_MyProfileFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  // MyProfileFragment subcomponent under MyProfileActivity.
  private static final class FBM_CMPF4_MyProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private final FBM_CMPF4_MyProfileFragmentSubcomponentImpl fBM_CMPF4_MyProfileFragmentSubcomponentImpl = this;

    private FBM_CMPF4_MyProfileFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl, MyProfileFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(MyProfileFragment arg0) {
      injectMyProfileFragment(arg0);
    }

    /**
     * Sets only the shared view model factory.
     */
    private MyProfileFragment injectMyProfileFragment(MyProfileFragment instance) {
      MyProfileFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates ScheduleChildFragment subcomponents for MainActivity.
  private static final class FBM_CSCF_ScheduleChildFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CSCF_ScheduleChildFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent create(ScheduleChildFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSCF_ScheduleChildFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  // ScheduleChildFragment subcomponent under MainActivity.
  private static final class FBM_CSCF_ScheduleChildFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final FBM_CSCF_ScheduleChildFragmentSubcomponentImpl fBM_CSCF_ScheduleChildFragmentSubcomponentImpl = this;

    private FBM_CSCF_ScheduleChildFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ScheduleChildFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(ScheduleChildFragment arg0) {
      injectScheduleChildFragment(arg0);
    }

    /**
     * Sets the shared view model factory. ScheduleViewModel, obtained through it, uses the cached
     * ScheduleRepository.
     */
    private ScheduleChildFragment injectScheduleChildFragment(ScheduleChildFragment instance) {
      ScheduleChildFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates ScheduleChildFragment subcomponents for InactiveProviderActivity.
  private static final class FBM_CSCF2_ScheduleChildFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CSCF2_ScheduleChildFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent create(ScheduleChildFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSCF2_ScheduleChildFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

  // ScheduleChildFragment subcomponent under InactiveProviderActivity; it sets only the view model
  // factory.
  private static final class FBM_CSCF2_ScheduleChildFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private final FBM_CSCF2_ScheduleChildFragmentSubcomponentImpl fBM_CSCF2_ScheduleChildFragmentSubcomponentImpl = this;

    private FBM_CSCF2_ScheduleChildFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl, ScheduleChildFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(ScheduleChildFragment arg0) {
      injectScheduleChildFragment(arg0);
    }

    private ScheduleChildFragment injectScheduleChildFragment(ScheduleChildFragment instance) {
      ScheduleChildFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates ScheduleChildFragment subcomponents for VideoActivity.
  private static final class FBM_CSCF3_ScheduleChildFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CSCF3_ScheduleChildFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent create(ScheduleChildFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSCF3_ScheduleChildFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  // ScheduleChildFragment subcomponent under VideoActivity; it sets only the view model factory.
  private static final class FBM_CSCF3_ScheduleChildFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private final FBM_CSCF3_ScheduleChildFragmentSubcomponentImpl fBM_CSCF3_ScheduleChildFragmentSubcomponentImpl = this;

    private FBM_CSCF3_ScheduleChildFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl, ScheduleChildFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(ScheduleChildFragment arg0) {
      injectScheduleChildFragment(arg0);
    }

    private ScheduleChildFragment injectScheduleChildFragment(ScheduleChildFragment instance) {
      ScheduleChildFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates ScheduleChildFragment subcomponents for MyProfileActivity.
  private static final class FBM_CSCF4_ScheduleChildFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CSCF4_ScheduleChildFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent create(ScheduleChildFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSCF4_ScheduleChildFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  // ScheduleChildFragment subcomponent under MyProfileActivity; it sets only the view model
  // factory.
  private static final class FBM_CSCF4_ScheduleChildFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private final FBM_CSCF4_ScheduleChildFragmentSubcomponentImpl fBM_CSCF4_ScheduleChildFragmentSubcomponentImpl = this;

    private FBM_CSCF4_ScheduleChildFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl, ScheduleChildFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(ScheduleChildFragment arg0) {
      injectScheduleChildFragment(arg0);
    }

    private ScheduleChildFragment injectScheduleChildFragment(ScheduleChildFragment instance) {
      ScheduleChildFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates ScheduleFragment subcomponents for InactiveProviderActivity.
  private static final class FBM_CSF2_ScheduleFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CSF2_ScheduleFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent create(ScheduleFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF2_ScheduleFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

  // ScheduleFragment subcomponent under InactiveProviderActivity, with nothing to inject.
  private static final class FBM_CSF2_ScheduleFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private final FBM_CSF2_ScheduleFragmentSubcomponentImpl fBM_CSF2_ScheduleFragmentSubcomponentImpl = this;

    private FBM_CSF2_ScheduleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl, ScheduleFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    /**
     * Sets no fields.
     */
    @Override
    public void inject(ScheduleFragment arg0) {
    }
  }

  // Creates SettingsSignoutFragment subcomponents for InactiveProviderActivity.
  private static final class FBM_CSF2_SettingsSignoutFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CSF2_SettingsSignoutFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent create(SettingsSignoutFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF2_SettingsSignoutFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

  // SettingsSignoutFragment subcomponent under InactiveProviderActivity.
  private static final class FBM_CSF2_SettingsSignoutFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private final FBM_CSF2_SettingsSignoutFragmentSubcomponentImpl fBM_CSF2_SettingsSignoutFragmentSubcomponentImpl = this;

    private FBM_CSF2_SettingsSignoutFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl, SettingsSignoutFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(SettingsSignoutFragment arg0) {
      injectSettingsSignoutFragment(arg0);
    }

    /**
     * Sets the shared AdobePassManager, Bus and view model factory, in that order.
     */
    private SettingsSignoutFragment injectSettingsSignoutFragment(SettingsSignoutFragment instance) {
      SettingsSignoutFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      SettingsSignoutFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      SettingsSignoutFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates SplashActivity subcomponents; a new factory is made per get() of the matching
  // AppComponentImpl provider.
  private static final class SplashActivitySubcomponentFactory implements MainActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SplashActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributeSplashActivity.SplashActivitySubcomponent create(SplashActivity arg0) {
      // A null activity throws NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new SplashActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Subcomponent for SplashActivity. It has no fragment registrations and injects four cached
  // members.
  private static final class SplashActivitySubcomponentImpl implements MainActivityModule_ContributeSplashActivity.SplashActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final SplashActivitySubcomponentImpl splashActivitySubcomponentImpl = this;

    private SplashActivitySubcomponentImpl(AppComponentImpl appComponentImpl, SplashActivity arg0) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(SplashActivity arg0) {
      injectSplashActivity(arg0);
    }

    /**
     * Sets the base-class Bus first, then the view model factory, SharedPrefDatabase and
     * AdobePassManager.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // The shared Bus.
      BaseBusActivity_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      // SplashViewModel, reached through this factory, takes ConfigRepository, a new ProfileUtils
      // and MixpanelManager.
      SplashActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      // The cached SharedPrefDatabase.
      SplashActivity_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      // If SplashActivity is the first screen to ask, this call creates AdobePassManager and its
      // AccessEnabler.
      SplashActivity_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      return instance;
    }
  }

  // Creates OnboardingLoadingActivity subcomponents; a new factory is made per get().
  private static final class OnboardingLoadingActivitySubcomponentFactory implements MainActivityModule_ContributeAdobeLoadingAcitvity.OnboardingLoadingActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private OnboardingLoadingActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributeAdobeLoadingAcitvity.OnboardingLoadingActivitySubcomponent create(OnboardingLoadingActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new OnboardingLoadingActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Subcomponent for OnboardingLoadingActivity. It sets the largest set of activity members in
  // this file.
  private static final class OnboardingLoadingActivitySubcomponentImpl implements MainActivityModule_ContributeAdobeLoadingAcitvity.OnboardingLoadingActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final OnboardingLoadingActivitySubcomponentImpl onboardingLoadingActivitySubcomponentImpl = this;

    private OnboardingLoadingActivitySubcomponentImpl(AppComponentImpl appComponentImpl, OnboardingLoadingActivity arg0) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(OnboardingLoadingActivity arg0) {
      injectOnboardingLoadingActivity(arg0);
    }

    /**
     * Sets eight members. All are cached app-wide except ProfileUtils, which is new per injection.
     */
    private OnboardingLoadingActivity injectOnboardingLoadingActivity(OnboardingLoadingActivity instance) {
      // The shared Bus, declared on the base activity class.
      BaseBusActivity_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      // The single view model factory.
      OnboardingLoadingActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      // The shared AdobePassManager.
      OnboardingLoadingActivity_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      // The cached OkHttpClient, the same one inside ProfileUtils and AdobePassManager.
      OnboardingLoadingActivity_MembersInjector.injectOkHttpClient(instance, appComponentImpl.providesOkhttpClientProvider.get());
      // The cached DebugManager.
      OnboardingLoadingActivity_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
      // Goes through the unscoped profileUtilsProvider, so this activity gets its own
      // ProfileUtils.
      OnboardingLoadingActivity_MembersInjector.injectProfileUtils(instance, appComponentImpl.profileUtilsProvider.get());
      // The cached MixpanelManager.
      OnboardingLoadingActivity_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      // The cached SharedPrefDatabase.
      OnboardingLoadingActivity_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  // Creates StartupPermissionsActivity subcomponents.
  private static final class StartupPermissionsActivitySubcomponentFactory implements MainActivityModule_ContributePermissionsActivity.StartupPermissionsActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private StartupPermissionsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributePermissionsActivity.StartupPermissionsActivitySubcomponent create(StartupPermissionsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new StartupPermissionsActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Subcomponent for StartupPermissionsActivity; it sets only EnvironmentManager.
  private static final class StartupPermissionsActivitySubcomponentImpl implements MainActivityModule_ContributePermissionsActivity.StartupPermissionsActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final StartupPermissionsActivitySubcomponentImpl startupPermissionsActivitySubcomponentImpl = this;

    private StartupPermissionsActivitySubcomponentImpl(AppComponentImpl appComponentImpl, StartupPermissionsActivity arg0) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(StartupPermissionsActivity arg0) {
      injectStartupPermissionsActivity(arg0);
    }

    /**
     * The first request builds EnvironmentManager, and with it DebugManager and SharedPreferences,
     * if no earlier screen has.
     */
    private StartupPermissionsActivity injectStartupPermissionsActivity(StartupPermissionsActivity instance) {
      StartupPermissionsActivity_MembersInjector.injectEnvironmentManager(instance, appComponentImpl.provideEnvironmentManagerProvider.get());
      return instance;
    }
  }

  // Creates NotificationsActivity subcomponents.
  private static final class NotificationsActivitySubcomponentFactory implements MainActivityModule_ContributeNotificationsActivity.NotificationsActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private NotificationsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributeNotificationsActivity.NotificationsActivitySubcomponent create(NotificationsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new NotificationsActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Subcomponent for NotificationsActivity; it sets only the view model factory.
  private static final class NotificationsActivitySubcomponentImpl implements MainActivityModule_ContributeNotificationsActivity.NotificationsActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final NotificationsActivitySubcomponentImpl notificationsActivitySubcomponentImpl = this;

    private NotificationsActivitySubcomponentImpl(AppComponentImpl appComponentImpl, NotificationsActivity arg0) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(NotificationsActivity arg0) {
      injectNotificationsActivity(arg0);
    }

    /**
     * NotificationsViewModel, obtained through this factory, depends only on
     * TeamsByZoneRepository.
     */
    private NotificationsActivity injectNotificationsActivity(NotificationsActivity instance) {
      NotificationsActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Creates VideoActivity subcomponents; a new factory is made per get() of
  // videoActivitySubcomponentFactoryProvider.
  private static final class VideoActivitySubcomponentFactory implements MainActivityModule_ContributeVideoActivity.VideoActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private VideoActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributeVideoActivity.VideoActivitySubcomponent create(VideoActivity arg0) {
      // A null activity throws NullPointerException.
      Preconditions.checkNotNull(arg0);
      // Each VideoActivity gets its own subcomponent, whose constructor assigns its eighteen
      // fragment providers before returning.
      return new VideoActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }
}
