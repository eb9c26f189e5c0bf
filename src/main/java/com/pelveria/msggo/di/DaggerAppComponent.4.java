package com.pelveria.msggo.di;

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
 * Holds the component implementation and its per-activity subcomponents. Each subcomponent keeps a
 * reference to the one shared AppComponentImpl, so app-wide bindings are never duplicated per
 * screen.
 */
public final class DaggerAppComponent {

  /**
   * Builds the MainActivity subcomponent. Every call to create yields a new subcomponent bound to
   * the given activity, and nothing is cached.
   */
  private static final class MainActivitySubcomponentFactory
      implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributeMainActivity.MainActivitySubcomponent create(
        MainActivity mainActivity) {
      // A null activity fails here with a NullPointerException, before any subcomponent exists.
      Preconditions.checkNotNull(mainActivity);
      return new MainActivitySubcomponentImpl(appComponentImpl, mainActivity);
    }
  }

  /**
   * Subcomponent for one InactiveProviderActivity instance. Activity-level injector factories come
   * from appComponentImpl, while the fragment factories are owned here. Fragments injected while
   * this activity is live therefore get this subcomponent as their parent.
   */
  private static final class InactiveProviderActivitySubcomponentImpl
      implements MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    /**
     * The anonymous Provider classes in initialize need to pass this subcomponent as the parent.
     * Inside them `this` means the Provider itself, so the outer instance is kept in a field.
     */
    private final InactiveProviderActivitySubcomponentImpl
        inactiveProviderActivitySubcomponentImpl = this;

    /**
     * These provider fields stay null until initialize runs. The constructor calls it, so they are
     * set before any caller can reach the injector map.
     */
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
     * initialize must stay in the constructor. If the map were built with unset providers,
     * ImmutableMap would reject the null values and the build would throw.
     */
    private InactiveProviderActivitySubcomponentImpl(
        AppComponentImpl appComponentImpl, InactiveProviderActivity inactiveProviderActivity) {
      this.appComponentImpl = appComponentImpl;

      initialize(inactiveProviderActivity);
    }

    /**
     * Maps each injectable class to the factory provider that builds its injector. There are 10
     * activity entries taken from the app component plus 18 fragment entries owned here, for 28 in
     * total, which matches the expected size passed to the builder. Keep that number in step when
     * entries are added or removed. A class listed twice makes build() throw, so each key must
     * appear once. The map is rebuilt on every call rather than stored.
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
     * A new dispatching injector is created per call, backed by a freshly built class-keyed map.
     * The second, empty map means no factories are registered by any other kind of key, so a class
     * absent from the first map cannot be resolved through this injector.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

    private void initialize(final InactiveProviderActivity inactiveProviderActivity) {
      // Each get() returns a new factory instead of a shared one. Every factory carries both the
      // app component and this activity subcomponent, so fragment subcomponents built from it can
      // reach bindings at both levels.
      this.mvpdNotificationFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory get() {
              return new FBM_CMNF2_MvpdNotificationFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // Same pattern as above, with the same two parents. Only the fragment type differs, and this
      // holds for every provider below.
      this.watchFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory get() {
              return new FBM_CWF2_WatchFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.msgNetworksFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory get() {
              return new FBM_CMF2_MsgNetworksFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.alertsCenterFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory get() {
              return new FBM_CACF2_AlertsCenterFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.myProfileFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory get() {
              return new FBM_CMPF2_MyProfileFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.scheduleFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory get() {
              return new FBM_CSF2_ScheduleFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.scheduleChildFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory get() {
              return new FBM_CSCF2_ScheduleChildFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.teamsFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory get() {
              return new FBM_CTF2_TeamsFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.teamWatchFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory get() {
              return new FBM_CTWF2_TeamWatchFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.filterDialogFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory get() {
              return new FBM_CFF2_FilterDialogFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.debugPanelFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory get() {
              return new FBM_CDF2_DebugPanelFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // The SettingsSignoutFragment and ShowsFragment factories have class names that look alike
      // apart from their suffix. Match each provider to the factory for its own fragment type when
      // editing.
      this.settingsSignoutFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory get() {
              return new FBM_CSF2_SettingsSignoutFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.showsFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory get() {
              return new FBM_CSF2_ShowsFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.moreFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory get() {
              return new FBM_CMF2_MoreFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.welcomeFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory get() {
              return new FBM_CWF2_WelcomeFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.videoDetailFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory get() {
              return new FBM_CVDF2_VideoDetailFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      this.videoModuleFragmentSubcomponentFactoryProvider =
          new Provider<FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory>() {
            @Override
            public FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory get() {
              return new FBM_CVMF2_VideoModuleFragmentSubcomponentFactory(
                  appComponentImpl, inactiveProviderActivitySubcomponentImpl);
            }
          };
      // This is the last provider assigned. All 18 fragment providers must be set by the end of
      // initialize, because the injector map reads every one of them.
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
     * Injection into the activity is delegated to injectInactiveProviderActivity. Calling inject
     * on an activity other than the one this subcomponent was created for still runs, but any
     * bindings tied to the original instance keep pointing at that first activity.
     */
    @Override
    public void inject(InactiveProviderActivity inactiveProviderActivity) {
      injectInactiveProviderActivity(inactiveProviderActivity);
    }
  }
}
