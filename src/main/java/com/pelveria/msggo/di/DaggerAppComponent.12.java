package com.pelveria.msggo.di;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.pelveria.msggo.AppExecutors;
import com.pelveria.msggo.MainActivity;
import com.pelveria.msggo.MainViewModel;
import com.pelveria.msggo.adobe.AdobePassManager;
import com.pelveria.msggo.analytics.AnalyticsLifecycleObserver;
import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.api.MsgService;
import com.pelveria.msggo.chromecast.ChromecastManager;
import com.pelveria.msggo.data.AppDatabase;
import com.pelveria.msggo.data.ConfigDao;
import com.pelveria.msggo.data.EpisodeItemDao;
import com.pelveria.msggo.data.ScheduleDao;
import com.pelveria.msggo.data.SharedPrefDatabase;
import com.pelveria.msggo.di.modules.VideoPlayerModule_ProvideVideoAnalyticsFactory;
import com.pelveria.msggo.managers.DebugManager;
import com.pelveria.msggo.managers.EnvironmentManager;
import com.pelveria.msggo.repository.ConfigRepository;
import com.pelveria.msggo.repository.ModulesRepository;
import com.pelveria.msggo.repository.ScheduleRepository;
import com.pelveria.msggo.repository.ShowsRepository;
import com.pelveria.msggo.repository.TeamWatchPageRepository;
import com.pelveria.msggo.repository.TeamsByZoneRepository;
import com.pelveria.msggo.repository.WatchRepository;
import com.pelveria.msggo.ui.adobe.AdobePassProviderActivity;
import com.pelveria.msggo.ui.adobe.AdobePassProviderViewModel;
import com.pelveria.msggo.ui.adobe.InactiveProviderActivity;
import com.pelveria.msggo.ui.adobe.InactiveProviderViewModel;
import com.pelveria.msggo.ui.adobe.MvpdNotificationViewModel;
import com.pelveria.msggo.ui.adobe.OnboardingLoadingActivity;
import com.pelveria.msggo.ui.adobe.SettingsViewModel;
import com.pelveria.msggo.ui.adobe.StartupPermissionsActivity;
import com.pelveria.msggo.ui.adobe.WelcomeActivity;
import com.pelveria.msggo.ui.adobe.WelcomeViewModel;
import com.pelveria.msggo.ui.more.MoreViewModel;
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment;
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment_MembersInjector;
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterViewModel;
import com.pelveria.msggo.ui.more.myprofile.MyProfileActivity;
import com.pelveria.msggo.ui.more.myprofile.MyProfileViewModel;
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksViewModel;
import com.pelveria.msggo.ui.notifications.NotificationsActivity;
import com.pelveria.msggo.ui.notifications.NotificationsViewModel;
import com.pelveria.msggo.ui.schedule.FilterViewModel;
import com.pelveria.msggo.ui.schedule.ScheduleViewModel;
import com.pelveria.msggo.ui.show.ShowsViewModel;
import com.pelveria.msggo.ui.splash.SplashActivity;
import com.pelveria.msggo.ui.splash.SplashViewModel;
import com.pelveria.msggo.ui.teams.TeamWatchViewModel;
import com.pelveria.msggo.ui.teams.TeamsViewModel;
import com.pelveria.msggo.ui.video.VideoActivity;
import com.pelveria.msggo.ui.video.VideoViewModel;
import com.pelveria.msggo.ui.video.detail.VideoDetailViewModel;
import com.pelveria.msggo.ui.video.managers.AdobeHeartbeat;
import com.pelveria.msggo.ui.video.player.analytics.VideoAnalytics;
import com.pelveria.msggo.ui.watch.WatchViewModel;
import com.pelveria.msggo.utils.EndpointManager;
import com.pelveria.msggo.utils.ProfileUtils;
import com.pelveria.msggo.utils.StringProvider;
import com.pelveria.msggo.video.authorization.VideoAuthorization;
import com.pelveria.msggo.viewmodel.MsgGoViewModelFactory;
import com.squareup.otto.Bus;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.net.URL;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger implementation of AppComponent. It is reached only through Builder, which requires an
 * Application before it will build.
 */
public final class DaggerAppComponent {

    /**
     * Holds one Provider per binding plus the Application passed to the builder. The activity
     * subcomponent factory providers supply the entries of the injector map below.
     */
    private static final class AppComponentImpl implements AppComponent {

        private Provider<AppExecutors> appExecutorsProvider;

        private final Application application;

        /**
         * Self reference handed to the activity and fragment subcomponents so they can reach the
         * application-level providers.
         */
        private final AppComponentImpl appComponentImpl = this;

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

        private Provider<DebugManager> provideDebugManager$app_productionReleaseProvider;

        private Provider<SharedPreferences> provideSharedPreferences$app_productionReleaseProvider;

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
         * View model providers keyed by ViewModel class. Each key must be a subclass of ViewModel.
         */
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

        private Provider<MsgGoViewModelFactory> msgGoViewModelFactoryProvider;

        private Provider<ConfigDao> provideConfigDaoProvider;

        private Provider<EpisodeItemDao> provideEpisodeItemDaoProvider;

        private Provider<MsgService> providesMsgServiceProvider;

        private AppComponentImpl(AppModule appModuleParam, AdobeModule adobeModuleParam, Application applicationParam) {
            // The field is assigned before initialize runs, so any helper that reads
            // `application`, such as profileUtils(), finds it set even if called during
            // initialization.
            application = applicationParam;
            initialize(appModuleParam, adobeModuleParam, applicationParam);
        }

        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
            // Each entry maps an activity class to the factory of its own subcomponent. The raw
            // Provider casts are needed because Java generics are invariant: a Provider of a
            // specific subcomponent Factory is not a Provider<AndroidInjector.Factory<?>>. The
            // expected size of 10 matches the ten put calls, but it is only a sizing hint, so an
            // eleventh entry would still work. ImmutableMap.build() throws
            // IllegalArgumentException if the same activity class is put twice, so each activity
            // may appear only once.
            return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(10).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(AdobePassProviderActivity.class, (Provider) adobePassProviderActivitySubcomponentFactoryProvider).put(OnboardingLoadingActivity.class, (Provider) onboardingLoadingActivitySubcomponentFactoryProvider).put(NotificationsActivity.class, (Provider) notificationsActivitySubcomponentFactoryProvider).put(InactiveProviderActivity.class, (Provider) inactiveProviderActivitySubcomponentFactoryProvider).put(WelcomeActivity.class, (Provider) welcomeActivitySubcomponentFactoryProvider).put(StartupPermissionsActivity.class, (Provider) startupPermissionsActivitySubcomponentFactoryProvider).put(VideoActivity.class, (Provider) videoActivitySubcomponentFactoryProvider).put(MyProfileActivity.class, (Provider) myProfileActivitySubcomponentFactoryProvider).build();
        }

        private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            // Only the ten activity classes above are registered; the second map, keyed by class
            // name, is empty. An activity missing from the first map cannot be injected through
            // this dispatcher. A new map and a new dispatcher are built on every call rather than
            // cached.
            return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
        }

        /**
         * Not cached: every call constructs a new observer around the provider's current
         * MixpanelManager.
         */
        private AnalyticsLifecycleObserver analyticsLifecycleObserver() {
            return new AnalyticsLifecycleObserver(provideMixpanelUtilProvider.get());
        }

        /**
         * Not cached: every call builds a new ProfileUtils from the OkHttpClient, the Application
         * passed to the builder and the SharedPrefDatabase provider.
         */
        private ProfileUtils profileUtils() {
            return new ProfileUtils(providesOkhttpClientProvider.get(), application, provideSharedPrefDatabaseProvider.get());
        }

        /**
         * Not cached: every call asks the module factory for a VideoAnalytics built on the current
         * MixpanelManager.
         */
        private VideoAnalytics videoAnalytics() {
            return VideoPlayerModule_ProvideVideoAnalyticsFactory.provideVideoAnalytics(provideMixpanelUtilProvider.get());
        }
    }

    /**
     * Creates the AlertsCenterFragment subcomponent when the fragment is hosted under the
     * MainActivity subcomponent. The CACF2, CACF3 and CACF4 variants do the same under
     * InactiveProviderActivity, VideoActivity and MyProfileActivity, and each keeps a reference to
     * its own parent.
     */
    private static final class FBM_CACF_AlertsCenterFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private FBM_CACF_AlertsCenterFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent create(AlertsCenterFragment instance) {
            // A null fragment fails here with NullPointerException, before any subcomponent is
            // created.
            Preconditions.checkNotNull(instance);
            return new FBM_CACF_AlertsCenterFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, instance);
        }
    }

    /**
     * Variant of the fragment factory whose parent is the MyProfileActivity subcomponent.
     */
    private static final class FBM_CACF4_AlertsCenterFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

        private FBM_CACF4_AlertsCenterFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
        }

        @Override
        public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent create(AlertsCenterFragment instance) {
            Preconditions.checkNotNull(instance);
            return new FBM_CACF4_AlertsCenterFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, instance);
        }
    }

    /**
     * Subcomponent for AlertsCenterFragment inside MyProfileActivity. Its injection uses only the
     * application component, so it behaves the same as the other variants.
     */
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

        private AlertsCenterFragment injectAlertsCenterFragment(AlertsCenterFragment instance) {
            // The view model factory is taken from the application component, not from the hosting
            // activity's subcomponent. This fragment gets it from the same provider no matter
            // which activity hosts it.
            AlertsCenterFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Variant of the fragment factory whose parent is the VideoActivity subcomponent.
     */
    private static final class FBM_CACF3_AlertsCenterFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

        private FBM_CACF3_AlertsCenterFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
        }

        @Override
        public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent create(AlertsCenterFragment instance) {
            Preconditions.checkNotNull(instance);
            return new FBM_CACF3_AlertsCenterFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, instance);
        }
    }

    /**
     * Subcomponent for AlertsCenterFragment inside VideoActivity. It injects the same view model
     * factory as the other hosts.
     */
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

        private AlertsCenterFragment injectAlertsCenterFragment(AlertsCenterFragment instance) {
            AlertsCenterFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Variant of the fragment factory whose parent is the InactiveProviderActivity subcomponent.
     */
    private static final class FBM_CACF2_AlertsCenterFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

        private FBM_CACF2_AlertsCenterFragmentSubcomponentFactory(AppComponentImpl appComponentImpl, InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
        }

        @Override
        public FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent create(AlertsCenterFragment instance) {
            Preconditions.checkNotNull(instance);
            return new FBM_CACF2_AlertsCenterFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, instance);
        }
    }

    /**
     * Subcomponent for AlertsCenterFragment inside InactiveProviderActivity. It injects the same
     * view model factory as the other hosts.
     */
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

        private AlertsCenterFragment injectAlertsCenterFragment(AlertsCenterFragment instance) {
            AlertsCenterFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Its only required input is the Application; both module instances are created internally by
     * build().
     */
    private static final class Builder implements com.pelveria.msggo.di.AppComponent.Builder {
        private Application application;

        @Override
        public Builder application(Application application) {
            // Rejects a null Application right away with NullPointerException, so the failure
            // shows at the call that passed it rather than later in build().
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws IllegalStateException if application(...) was never called, so build() cannot
            // produce a component without an Application.
            Preconditions.checkBuilderRequirement(application, Application.class);
            // Each build() call creates new module instances and a new AppComponentImpl with its
            // own providers. Calling it twice gives two independent object graphs, not a shared
            // one.
            return new AppComponentImpl(new AppModule(), new AdobeModule(), application);
        }
    }
}
