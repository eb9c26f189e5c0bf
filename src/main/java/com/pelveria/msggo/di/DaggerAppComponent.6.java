package com.pelveria.msggo.di;
import com.pelveria.msggo.ui.video.detail.VideoDetailFragment;
import com.pelveria.msggo.ui.video.detail.VideoDetailFragment_MembersInjector;
import com.pelveria.msggo.ui.video.detail.VideoModuleFragment;
import com.pelveria.msggo.ui.video.detail.VideoModuleFragment_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Holds one factory/subcomponent pair per fragment type for each host activity subcomponent: Main,
 * InactiveProvider, Video and MyProfile. A fragment type reachable from a new activity needs
 * another pair here, or injecting it from that activity has no factory to use.
 */
public final class DaggerAppComponent {
  /**
   * Factory for VideoDetailFragment when it is hosted under the MainActivity subcomponent. It
   * keeps both parent components so each created subcomponent can reach the bindings above it.
   */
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
      // A null fragment fails here with a NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(arg0);
      // Builds a fresh subcomponent on every call; nothing is cached per fragment.
      return new FBM_CVDF_VideoDetailFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Per-fragment subcomponent for VideoDetailFragment under MainActivity. The fragment passed to
   * the constructor is not kept, so one instance could inject any VideoDetailFragment handed to
   * inject.
   */
  private static final class FBM_CVDF_VideoDetailFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final FBM_CVDF_VideoDetailFragmentSubcomponentImpl fragmentSubcomponentImpl = this;

    /**
     * The fragment argument is accepted to match the factory signature and is dropped. Only the
     * two parent component references are stored.
     */
    private FBM_CVDF_VideoDetailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, VideoDetailFragment videoDetailFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(VideoDetailFragment arg0) {
      // The injected fragment is returned but discarded; inject is called only for its side
      // effects on the fragment's fields.
      injectVideoDetailFragment(arg0);
    }

    /**
     * Sets the four fields in a fixed order: view model factory, environment manager, Mixpanel
     * manager, debug manager. Each one is read from appComponentImpl, not from the activity
     * subcomponent, so all four VideoDetailFragment variants inject the same way. Calling this
     * again on the same fragment fetches new values from the providers and overwrites the fields.
     */
    private VideoDetailFragment injectVideoDetailFragment(VideoDetailFragment instance) {
      // Provider get() runs at inject time, so whatever the provider's scoping allows takes effect
      // per injection, not when the subcomponent is created.
      VideoDetailFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      VideoDetailFragment_MembersInjector.injectEnvironmentManager(instance, appComponentImpl.provideEnvironmentManagerProvider.get());
      VideoDetailFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      // The provider name is used exactly as it appears on appComponentImpl. Renaming the provider
      // means changing it here and in the three matching copies below.
      VideoDetailFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
      return instance;
    }
  }

  /**
   * Same as the MainActivity variant above, but its parent is the InactiveProviderActivity
   * subcomponent. Injection behaviour is identical.
   */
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
      // A null fragment is rejected with a NullPointerException, as in the other factories.
      Preconditions.checkNotNull(arg0);
      return new FBM_CVDF2_VideoDetailFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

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

    private VideoDetailFragment injectVideoDetailFragment(VideoDetailFragment instance) {
      // Identical bindings and order to the MainActivity variant. A new VideoDetailFragment field
      // must be added to all four inject methods.
      VideoDetailFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      VideoDetailFragment_MembersInjector.injectEnvironmentManager(instance, appComponentImpl.provideEnvironmentManagerProvider.get());
      VideoDetailFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      VideoDetailFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
      return instance;
    }
  }

  /**
   * VideoDetailFragment factory for fragments hosted under the VideoActivity subcomponent.
   */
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
      Preconditions.checkNotNull(arg0);
      return new FBM_CVDF3_VideoDetailFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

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

    private VideoDetailFragment injectVideoDetailFragment(VideoDetailFragment instance) {
      // Every value comes from appComponentImpl. The stored videoActivitySubcomponentImpl is not
      // read during injection.
      VideoDetailFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      VideoDetailFragment_MembersInjector.injectEnvironmentManager(instance, appComponentImpl.provideEnvironmentManagerProvider.get());
      VideoDetailFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      VideoDetailFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
      return instance;
    }
  }

  /**
   * VideoDetailFragment factory for fragments hosted under the MyProfileActivity subcomponent.
   */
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
      Preconditions.checkNotNull(arg0);
      return new FBM_CVDF4_VideoDetailFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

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

    private VideoDetailFragment injectVideoDetailFragment(VideoDetailFragment instance) {
      // Kept in step with the other three VideoDetailFragment inject methods. They must stay
      // identical for the fragment to behave the same under every host activity.
      VideoDetailFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      VideoDetailFragment_MembersInjector.injectEnvironmentManager(instance, appComponentImpl.provideEnvironmentManagerProvider.get());
      VideoDetailFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      VideoDetailFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
      return instance;
    }
  }

  /**
   * Factory for VideoModuleFragment under the MainActivity subcomponent. Its structure is the same
   * as the VideoDetailFragment factories, but it produces the VideoModuleFragment subcomponent
   * type.
   */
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
      // Null fragments are rejected here, so the inject method never receives null from this
      // factory's subcomponent.
      Preconditions.checkNotNull(arg0);
      return new FBM_CVMF_VideoModuleFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Subcomponent for VideoModuleFragment. Its only dependency is ProfileUtils, taken from the app
   * component.
   */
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
     * Sets the single injected field and returns the same instance.
     */
    private VideoModuleFragment injectVideoModuleFragment(VideoModuleFragment instance) {
      // profileUtils() is a method call on appComponentImpl, not a Provider field. It runs once
      // per injection, and any construction it does is repeated each time a fragment is injected.
      VideoModuleFragment_MembersInjector.injectProfileUtils(instance, appComponentImpl.profileUtils());
      return instance;
    }
  }

  /**
   * VideoModuleFragment factory for the InactiveProviderActivity host.
   */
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
      Preconditions.checkNotNull(arg0);
      return new FBM_CVMF2_VideoModuleFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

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

    private VideoModuleFragment injectVideoModuleFragment(VideoModuleFragment instance) {
      // Same single binding as the MainActivity variant. Any new VideoModuleFragment field must be
      // added to all four inject methods.
      VideoModuleFragment_MembersInjector.injectProfileUtils(instance, appComponentImpl.profileUtils());
      return instance;
    }
  }

  /**
   * VideoModuleFragment factory for the VideoActivity host.
   */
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
      Preconditions.checkNotNull(arg0);
      return new FBM_CVMF3_VideoModuleFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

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

    private VideoModuleFragment injectVideoModuleFragment(VideoModuleFragment instance) {
      VideoModuleFragment_MembersInjector.injectProfileUtils(instance, appComponentImpl.profileUtils());
      return instance;
    }
  }

  /**
   * VideoModuleFragment factory for the MyProfileActivity host. It is the last of the four
   * parent-specific variants.
   */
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
      Preconditions.checkNotNull(arg0);
      return new FBM_CVMF4_VideoModuleFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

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

    private VideoModuleFragment injectVideoModuleFragment(VideoModuleFragment instance) {
      // The stored myProfileActivitySubcomponentImpl is not consulted. ProfileUtils always comes
      // from the app component.
      VideoModuleFragment_MembersInjector.injectProfileUtils(instance, appComponentImpl.profileUtils());
      return instance;
    }
  }
}
