package com.pelveria.msggo.di;

import com.google.common.collect.ImmutableMap;
import com.pelveria.msggo.MainActivity;
import com.pelveria.msggo.MainActivity_MembersInjector;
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
 * The top-level Dagger component. Activity subcomponents hang off AppComponentImpl, and fragment
 * subcomponents hang off the activity subcomponent that hosts them.
 */
public final class DaggerAppComponent {
  /**
   * Creates the WatchFragment subcomponent as a child of one MainActivity subcomponent. It keeps
   * both parents so the child can reach app-wide bindings and bindings scoped to that activity.
   */
  private static final class FBM_CWF_WatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory {
          private final AppComponentImpl appComponentImpl;

          private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

          private FBM_CWF_WatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
          }

          @Override
          public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent create(WatchFragment arg0) {
            // Preconditions.checkNotNull throws NullPointerException for a null fragment, so the
            // failure happens here and not later during member injection.
            Preconditions.checkNotNull(arg0);
            return new FBM_CWF_WatchFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
          }
        }

  /**
   * The subcomponent for one MainActivity instance. It holds a provider of a subcomponent factory
   * for each fragment type that can be injected under this activity.
   */
  private static final class MainActivitySubcomponentImpl implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent {
          private final AppComponentImpl appComponentImpl;

          /**
           * This self-reference is assigned by a field initializer, which runs before the
           * constructor body. It is therefore already set when initialize() builds the providers
           * that pass it on as the parent of every fragment subcomponent.
           */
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
           * The app component must be assigned before initialize() runs, because the providers
           * created there capture it.
           */
          private MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
              MainActivity mainActivityArg) {
            this.appComponentImpl = appComponentImpl;

            initialize(mainActivityArg);

          }

          @SuppressWarnings("unchecked")
          private void initialize(final MainActivity mainActivityArg) {
            // No provider in this method caches its result. Each get() returns a new factory that
            // holds the app component and this activity subcomponent, so no factory outlives or is
            // shared outside this MainActivity graph.
            this.mvpdNotificationFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CMNF_MvpdNotificationFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.watchFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CWF_WatchFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.msgNetworksFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CMF_MsgNetworksFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.alertsCenterFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CACF_AlertsCenterFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.myProfileFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CMPF_MyProfileFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.scheduleFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CSF_ScheduleFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.scheduleChildFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CSCF_ScheduleChildFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.teamsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CTF_TeamsFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.teamWatchFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CTWF_TeamWatchFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.filterDialogFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CFF_FilterDialogFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.debugPanelFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CDF_DebugPanelFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.settingsSignoutFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CSF_SettingsSignoutFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.showsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CSF_ShowsFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.moreFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CMF_MoreFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.welcomeFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CWF_WelcomeFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.videoDetailFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CVDF_VideoDetailFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.videoModuleFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CVMF_VideoModuleFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;

            this.msgGoMiniControllerFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory>() {
              @Override
              public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory get(
                  ) {
                return new FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
              }
            };;
          }

          /**
           * A new DispatchingAndroidInjector and a new class map are built on every call, and
           * nothing here caches them. The second argument is an empty string-keyed map, so lookups
           * are resolved only by the class keys.
           */
          private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
          }

          private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
              ) {
            // The expected size of 28 is the 10 activity entries plus the 18 fragment entries
            // below, so adding or removing a screen should change it to match.
            // ImmutableMap.Builder.build() throws IllegalArgumentException if the same class is
            // put twice. The raw Provider casts are needed because each value is a provider of a
            // specific subcomponent factory, which does not match the declared
            // AndroidInjector.Factory<?> value type. Activity factories are read from
            // appComponentImpl, while fragment factories come from this activity's own providers,
            // so a fragment injected here is created under this MainActivity subcomponent.
            return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(28).put(MainActivity.class, ((Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider)).put(SplashActivity.class, ((Provider) appComponentImpl.splashActivitySubcomponentFactoryProvider)).put(AdobePassProviderActivity.class, ((Provider) appComponentImpl.adobePassProviderActivitySubcomponentFactoryProvider)).put(OnboardingLoadingActivity.class, ((Provider) appComponentImpl.onboardingLoadingActivitySubcomponentFactoryProvider)).put(NotificationsActivity.class, ((Provider) appComponentImpl.notificationsActivitySubcomponentFactoryProvider)).put(InactiveProviderActivity.class, ((Provider) appComponentImpl.inactiveProviderActivitySubcomponentFactoryProvider)).put(WelcomeActivity.class, ((Provider) appComponentImpl.welcomeActivitySubcomponentFactoryProvider)).put(StartupPermissionsActivity.class, ((Provider) appComponentImpl.startupPermissionsActivitySubcomponentFactoryProvider)).put(VideoActivity.class, ((Provider) appComponentImpl.videoActivitySubcomponentFactoryProvider)).put(MyProfileActivity.class, ((Provider) appComponentImpl.myProfileActivitySubcomponentFactoryProvider)).put(MvpdNotificationFragment.class, ((Provider) mvpdNotificationFragmentSubcomponentFactoryProvider)).put(WatchFragment.class, ((Provider) watchFragmentSubcomponentFactoryProvider)).put(MsgNetworksFragment.class, ((Provider) msgNetworksFragmentSubcomponentFactoryProvider)).put(AlertsCenterFragment.class, ((Provider) alertsCenterFragmentSubcomponentFactoryProvider)).put(MyProfileFragment.class, ((Provider) myProfileFragmentSubcomponentFactoryProvider)).put(ScheduleFragment.class, ((Provider) scheduleFragmentSubcomponentFactoryProvider)).put(ScheduleChildFragment.class, ((Provider) scheduleChildFragmentSubcomponentFactoryProvider)).put(TeamsFragment.class, ((Provider) teamsFragmentSubcomponentFactoryProvider)).put(TeamWatchFragment.class, ((Provider) teamWatchFragmentSubcomponentFactoryProvider)).put(FilterDialogFragment.class, ((Provider) filterDialogFragmentSubcomponentFactoryProvider)).put(DebugPanelFragment.class, ((Provider) debugPanelFragmentSubcomponentFactoryProvider)).put(SettingsSignoutFragment.class, ((Provider) settingsSignoutFragmentSubcomponentFactoryProvider)).put(ShowsFragment.class, ((Provider) showsFragmentSubcomponentFactoryProvider)).put(MoreFragment.class, ((Provider) moreFragmentSubcomponentFactoryProvider)).put(WelcomeFragment.class, ((Provider) welcomeFragmentSubcomponentFactoryProvider)).put(VideoDetailFragment.class, ((Provider) videoDetailFragmentSubcomponentFactoryProvider)).put(VideoModuleFragment.class, ((Provider) videoModuleFragmentSubcomponentFactoryProvider)).put(MsgGoMiniControllerFragment.class, ((Provider) msgGoMiniControllerFragmentSubcomponentFactoryProvider)).build();
          }

          /**
           * Performs the member injection for the given activity and delegates all of the work to
           * injectMainActivity.
           */
          @Override
          public void inject(MainActivity arg0) {
            injectMainActivity(arg0);
          }

          /**
           * The members are set in a fixed order, with the dispatching injector first. Every other
           * dependency comes from an app component provider whose get() is called again on each
           * injection. Whether a call returns a shared or a new object depends on how that
           * provider is bound.
           */
          private MainActivity injectMainActivity(MainActivity instance) {
            // This is the injector the activity uses to dispatch injection to its fragments. It is
            // built from the map above, so any fragment type missing from that map cannot be
            // injected through it.
            MainActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
            MainActivity_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
            MainActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
            MainActivity_MembersInjector.injectEnvironmentManager(instance, appComponentImpl.provideEnvironmentManagerProvider.get());
            MainActivity_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
            MainActivity_MembersInjector.injectChromecastManager(instance, appComponentImpl.provideChromecastManagerProvider.get());
            return instance;
          }
        }
}
