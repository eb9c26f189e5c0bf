package com.pelveria.msggo.di;

import android.app.Application;
import com.google.common.collect.ImmutableMap;
import com.pelveria.msggo.MainActivity;
import com.pelveria.msggo.chromecast.MsgGoMiniControllerFragment;
import com.pelveria.msggo.ui.adobe.AdobePassProviderActivity;
import com.pelveria.msggo.ui.adobe.DebugPanelFragment;
import com.pelveria.msggo.ui.adobe.InactiveProviderActivity;
import com.pelveria.msggo.ui.adobe.MvpdNotificationFragment;
import com.pelveria.msggo.ui.adobe.OnboardingLoadingActivity;
import com.pelveria.msggo.ui.adobe.SettingsSignoutFragment;
import com.pelveria.msggo.ui.adobe.StartupPermissionsActivity;
import com.pelveria.msggo.ui.adobe.WelcomeActivity;
import com.pelveria.msggo.ui.adobe.WelcomeFragment;
import com.pelveria.msggo.ui.more.MoreFragment;
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment;
import com.pelveria.msggo.ui.more.myprofile.MyProfileActivity;
import com.pelveria.msggo.ui.more.myprofile.MyProfileFragment;
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksFragment;
import com.pelveria.msggo.ui.notifications.NotificationsActivity;
import com.pelveria.msggo.ui.schedule.FilterDialogFragment;
import com.pelveria.msggo.ui.schedule.ScheduleChildFragment;
import com.pelveria.msggo.ui.schedule.ScheduleFragment;
import com.pelveria.msggo.ui.show.ShowsFragment;
import com.pelveria.msggo.ui.splash.SplashActivity;
import com.pelveria.msggo.ui.teams.TeamWatchFragment;
import com.pelveria.msggo.ui.teams.TeamsFragment;
import com.pelveria.msggo.ui.video.VideoActivity;
import com.pelveria.msggo.ui.video.detail.VideoDetailFragment;
import com.pelveria.msggo.ui.video.detail.VideoModuleFragment;
import com.pelveria.msggo.ui.watch.WatchFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import java.util.Map;

import javax.inject.Provider;

/**
 * Entry point for the AppComponent graph. It holds the builder plus the per-activity subcomponent
 * factories and implementations, which reach shared bindings through the AppComponentImpl they are
 * given.
 */
public final class DaggerAppComponent {
  /**
   * No instances; components are obtained only through builder().
   */
  private DaggerAppComponent() {
  }

  /**
   * Returns a new builder each time, and each builder starts with no Application set.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * application(...) must be called before build(); a second call replaces the earlier value.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null Application fails here with NullPointerException, at the call site rather than
      // later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application(...) was never called, so a component is never
      // built without an Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Every build() creates new AppModule and AdobeModule instances. Two components built from
      // separate builders share no module state.
      return new AppComponentImpl(new AppModule(), new AdobeModule(), application);
    }
  }

  /**
   * Creates a WelcomeActivity subcomponent bound to the given parent component. The factory itself
   * keeps no per-activity state, so one instance can serve every WelcomeActivity.
   */
  private static final class WelcomeActivitySubcomponentFactory implements MainActivityModule_ContributeAdobeWelcomeActivity.WelcomeActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private WelcomeActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributeAdobeWelcomeActivity.WelcomeActivitySubcomponent create(
        WelcomeActivity arg0) {
      // Rejects a null activity with NullPointerException before any subcomponent is created.
      Preconditions.checkNotNull(arg0);
      return new WelcomeActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  /**
   * The subcomponent for WelcomeActivity. Its inject performs no assignments, so the activity
   * receives nothing from this graph.
   */
  private static final class WelcomeActivitySubcomponentImpl implements MainActivityModule_ContributeAdobeWelcomeActivity.WelcomeActivitySubcomponent {
    private final WelcomeActivitySubcomponentImpl welcomeActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The activity argument is only received here and is not stored.
     */
    private WelcomeActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        WelcomeActivity arg0) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(WelcomeActivity arg0) {
    }
  }

  /**
   * The subcomponent for VideoActivity. It owns factory providers for the 18 fragments that can be
   * injected while this activity is the parent, and reuses the parent's providers for the activity
   * entries.
   */
  private static final class VideoActivitySubcomponentImpl implements MainActivityModule_ContributeVideoActivity.VideoActivitySubcomponent {
    /**
     * This self reference is captured by the anonymous providers in initialize. It lets each
     * fragment factory receive this activity subcomponent as its parent; inside an anonymous
     * class, plain this would name the Provider instead.
     */
    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl = this;

    /**
     * These fields are not final because initialize assigns them after the constructor has stored
     * appComponentImpl.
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

    private final AppComponentImpl appComponentImpl;

    /**
     * The activity passed in is handed to initialize but is not kept as a field.
     */
    private VideoActivitySubcomponentImpl(AppComponentImpl appComponentImpl, VideoActivity arg0) {
      this.appComponentImpl = appComponentImpl;
      // Must run before anything builds the injector map. Until initialize assigns the fragment
      // provider fields they are null, and ImmutableMap's builder throws NullPointerException on a
      // null value.
      initialize(arg0);

    }

    /**
     * Keys are the concrete classes the dispatching injector looks up. That is 10 activity
     * factories taken from the parent component plus 18 fragment factories owned here, 28 in all,
     * which matches the expected size passed to the builder. A class listed twice makes build()
     * throw IllegalArgumentException.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The raw Provider casts are needed because Java generics are invariant. A Provider of a
      // specific subcomponent Factory is not a Provider<AndroidInjector.Factory<?>>, even though
      // each Factory is an AndroidInjector.Factory.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(28).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) appComponentImpl.splashActivitySubcomponentFactoryProvider).put(AdobePassProviderActivity.class, (Provider) appComponentImpl.adobePassProviderActivitySubcomponentFactoryProvider).put(OnboardingLoadingActivity.class, (Provider) appComponentImpl.onboardingLoadingActivitySubcomponentFactoryProvider).put(NotificationsActivity.class, (Provider) appComponentImpl.notificationsActivitySubcomponentFactoryProvider).put(InactiveProviderActivity.class, (Provider) appComponentImpl.inactiveProviderActivitySubcomponentFactoryProvider).put(WelcomeActivity.class, (Provider) appComponentImpl.welcomeActivitySubcomponentFactoryProvider).put(StartupPermissionsActivity.class, (Provider) appComponentImpl.startupPermissionsActivitySubcomponentFactoryProvider).put(VideoActivity.class, (Provider) appComponentImpl.videoActivitySubcomponentFactoryProvider).put(MyProfileActivity.class, (Provider) appComponentImpl.myProfileActivitySubcomponentFactoryProvider).put(MvpdNotificationFragment.class, (Provider) mvpdNotificationFragmentSubcomponentFactoryProvider).put(WatchFragment.class, (Provider) watchFragmentSubcomponentFactoryProvider).put(MsgNetworksFragment.class, (Provider) msgNetworksFragmentSubcomponentFactoryProvider).put(AlertsCenterFragment.class, (Provider) alertsCenterFragmentSubcomponentFactoryProvider).put(MyProfileFragment.class, (Provider) myProfileFragmentSubcomponentFactoryProvider).put(ScheduleFragment.class, (Provider) scheduleFragmentSubcomponentFactoryProvider).put(ScheduleChildFragment.class, (Provider) scheduleChildFragmentSubcomponentFactoryProvider).put(TeamsFragment.class, (Provider) teamsFragmentSubcomponentFactoryProvider).put(TeamWatchFragment.class, (Provider) teamWatchFragmentSubcomponentFactoryProvider).put(FilterDialogFragment.class, (Provider) filterDialogFragmentSubcomponentFactoryProvider).put(DebugPanelFragment.class, (Provider) debugPanelFragmentSubcomponentFactoryProvider).put(SettingsSignoutFragment.class, (Provider) settingsSignoutFragmentSubcomponentFactoryProvider).put(ShowsFragment.class, (Provider) showsFragmentSubcomponentFactoryProvider).put(MoreFragment.class, (Provider) moreFragmentSubcomponentFactoryProvider).put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider).put(VideoDetailFragment.class, (Provider) videoDetailFragmentSubcomponentFactoryProvider).put(VideoModuleFragment.class, (Provider) videoModuleFragmentSubcomponentFactoryProvider).put(MsgGoMiniControllerFragment.class, (Provider) msgGoMiniControllerFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * A new map and a new injector are built on every call; nothing is cached here. The second,
     * empty map is the string-keyed table, so every lookup goes through the class-keyed map above.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * The anonymous Provider subclasses are assigned to fields of the exact Provider types
     * declared above. The suppression covers the generic warnings on that initialisation.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final VideoActivity arg0) {
      this.mvpdNotificationFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory get(
            ) {
          // Each get() returns a fresh factory holding both the application component and this
          // activity subcomponent. A fragment subcomponent can therefore draw on both graphs.
          return new FBM_CMNF3_MvpdNotificationFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.watchFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CWF3_WatchFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.msgNetworksFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CMF3_MsgNetworksFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.alertsCenterFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CACF3_AlertsCenterFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.myProfileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CMPF3_MyProfileFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.scheduleFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CSF3_ScheduleFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.scheduleChildFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CSCF3_ScheduleChildFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.teamsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CTF3_TeamsFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.teamWatchFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CTWF3_TeamWatchFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.filterDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CFF3_FilterDialogFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.debugPanelFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CDF3_DebugPanelFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.settingsSignoutFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory get(
            ) {
          // FBM_CSF3_ prefixes three different factories: Schedule, SettingsSignout and Shows.
          // Only the part after the prefix tells them apart, so match on the full name when
          // editing.
          return new FBM_CSF3_SettingsSignoutFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.showsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CSF3_ShowsFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.moreFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CMF3_MoreFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.welcomeFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CWF3_WelcomeFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.videoDetailFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CVDF3_VideoDetailFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.videoModuleFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CVMF3_VideoModuleFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
      this.msgGoMiniControllerFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory get(
            ) {
          return new FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentFactory(appComponentImpl, videoActivitySubcomponentImpl);
        }};
    }

    @Override
    public void inject(VideoActivity arg0) {
      injectVideoActivity(arg0);
    }

  }
}
