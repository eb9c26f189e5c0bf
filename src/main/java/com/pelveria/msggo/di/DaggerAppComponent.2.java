package com.pelveria.msggo.di;
import com.pelveria.msggo.MainActivity;
import com.pelveria.msggo.ui.more.myprofile.MyProfileActivity;
import com.pelveria.msggo.ui.more.myprofile.MyProfileActivity_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the per-activity subcomponents. The nested classes are static, so each reaches the
 * app-wide graph only through the appComponentImpl reference it is given.
 */
public final class DaggerAppComponent {
    /**
     * Object graph for one MyProfileActivity instance. It knows how to build a factory for every
     * fragment that can be injected while this activity hosts it.
     */
    private static final class MyProfileActivitySubcomponentImpl implements MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent {
        private final AppComponentImpl appComponentImpl;

        /**
         * A self-reference so the anonymous providers below can pass this exact subcomponent to
         * each fragment factory. Fragments created under this activity then resolve against this
         * activity's graph, not another one.
         */
        private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl = this;

        /**
         * Each field stays null until initialize runs in the constructor, so none of them can be
         * read before construction finishes.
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
         * Construction is the only point where the providers are set up. A subcomponent is always
         * fully wired before create hands it out.
         */
        private MyProfileActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
                                                  MyProfileActivity myProfileActivityParam) {
            // Set before initialize for clarity. The providers read this field only when get() is
            // called, not while they are being built.
            this.appComponentImpl = appComponentImpl;
            initialize(myProfileActivityParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final MyProfileActivity myProfileActivityParam) {
            this.mvpdNotificationFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory>() {
                        // Every get() call returns a new factory object rather than a cached one.
                        // The same pattern holds for all providers below, so callers must not rely
                        // on getting the same instance twice.
                        @Override
                        public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory get() {
                            // Passes both the app graph and this activity's graph, so the fragment
                            // subcomponent can draw on bindings from either level.
                            return new FBM_CMNF4_MvpdNotificationFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.watchFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory get() {
                            return new FBM_CWF4_WatchFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.msgNetworksFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.Factory get() {
                            return new FBM_CMF4_MsgNetworksFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.alertsCenterFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory get() {
                            return new FBM_CACF4_AlertsCenterFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.myProfileFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory get() {
                            return new FBM_CMPF4_MyProfileFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.scheduleFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.Factory get() {
                            return new FBM_CSF4_ScheduleFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.scheduleChildFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.Factory get() {
                            return new FBM_CSCF4_ScheduleChildFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.teamsFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory get() {
                            return new FBM_CTF4_TeamsFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.teamWatchFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory get() {
                            return new FBM_CTWF4_TeamWatchFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.filterDialogFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.Factory get() {
                            return new FBM_CFF4_FilterDialogFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.debugPanelFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.Factory get() {
                            return new FBM_CDF4_DebugPanelFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.settingsSignoutFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.Factory get() {
                            return new FBM_CSF4_SettingsSignoutFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.showsFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory get() {
                            return new FBM_CSF4_ShowsFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.moreFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.Factory get() {
                            return new FBM_CMF4_MoreFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.welcomeFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.Factory get() {
                            return new FBM_CWF4_WelcomeFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.videoDetailFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.Factory get() {
                            return new FBM_CVDF4_VideoDetailFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.videoModuleFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.Factory get() {
                            return new FBM_CVMF4_VideoModuleFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
            this.msgGoMiniControllerFragmentSubcomponentFactoryProvider =
                    new Provider<FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory>() {
                        @Override
                        public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory get() {
                            return new FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentFactory(appComponentImpl, myProfileActivitySubcomponentImpl);
                        }
                    };
        }

        /**
         * Entry point used when the activity asks to be injected. Any value returned by the helper
         * is discarded.
         */
        @Override
        public void inject(MyProfileActivity myProfileActivityParam) {
            injectMyProfileActivity(myProfileActivityParam);
        }

        /**
         * Sets the members of the activity that this subcomponent supplies, then returns the same
         * instance it was given.
         */
        private MyProfileActivity injectMyProfileActivity(MyProfileActivity instance) {
            // Gives the activity the injector it uses to inject the fragments it hosts. Without
            // this step those fragments cannot be injected from this activity's graph.
            MyProfileActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds one MyProfileActivitySubcomponentImpl per activity instance, all sharing the single
     * app graph passed in here.
     */
    private static final class MyProfileActivitySubcomponentFactory implements MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private MyProfileActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent create(MyProfileActivity myProfileActivityParam) {
            // Rejects a null activity right away with a NullPointerException, so a subcomponent is
            // never built around a null activity.
            Preconditions.checkNotNull(myProfileActivityParam);
            return new MyProfileActivitySubcomponentImpl(appComponentImpl, myProfileActivityParam);
        }
    }

    /**
     * Graph for one MainActivity instance. It declares the same eighteen fragment factory
     * providers as the profile activity's graph, so those fragments can be injected under either
     * activity.
     */
    private static final class MainActivitySubcomponentImpl implements MainActivityModule_ContributeMainActivity.MainActivitySubcomponent {
        private final AppComponentImpl appComponentImpl;

        /**
         * Same self-reference pattern as in the profile activity's graph. It lets inner providers
         * hand this exact subcomponent to fragment factories.
         */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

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
         * Like the profile activity's graph, it stores the app graph first and then wires the
         * fragment providers once, during construction.
         */
        private MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
                                             MainActivity mainActivityParam) {
            this.appComponentImpl = appComponentImpl;
            initialize(mainActivityParam);

        }
    }
}
