package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.adobe.InactiveProviderActivity;
import com.pelveria.msggo.ui.adobe.InactiveProviderActivity_MembersInjector;
import com.pelveria.msggo.ui.adobe.WelcomeFragment;
import com.pelveria.msggo.ui.adobe.WelcomeFragment_MembersInjector;
import com.pelveria.msggo.ui.common.BaseBusActivity_MembersInjector;
import com.pelveria.msggo.ui.watch.WatchFragment;
import com.pelveria.msggo.ui.watch.WatchFragment_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Holds the injectors for InactiveProviderActivity and for WelcomeFragment and WatchFragment. Each
 * fragment has one subcomponent and factory pair per host activity subcomponent: FBM_CWF under
 * MainActivitySubcomponentImpl, FBM_CWF2 under InactiveProviderActivitySubcomponentImpl, FBM_CWF3
 * under VideoActivitySubcomponentImpl and FBM_CWF4 under MyProfileActivitySubcomponentImpl. All
 * four copies fill the same fields from the same application-level providers, so a fragment is
 * injected alike whichever activity hosts it.
 */
public final class DaggerAppComponent {
  /**
   * Injector for one InactiveProviderActivity. The FBM_CWF2 fragment factories are bound to an
   * instance of this class.
   */
  private static final class InactiveProviderActivitySubcomponentImpl implements MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    /**
     * Fills the activity in place and returns the same instance.
     */
    private InactiveProviderActivity injectInactiveProviderActivity(
        InactiveProviderActivity instance) {
      // The bus declared on the base activity is set before the subclass fields, following
      // Dagger's superclass-first member injection. Keep that order if more base fields are added.
      BaseBusActivity_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      // Each get() asks the application component's provider at injection time. Whether two
      // activities share one factory depends on that binding's scope, not on this line.
      InactiveProviderActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      // Gives the activity an injector built from this subcomponent. Fragments it hosts therefore
      // resolve to the FBM_CWF2 factories, which carry this subcomponent.
      InactiveProviderActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Creates one InactiveProviderActivitySubcomponentImpl per activity instance. It keeps only the
   * application component, which every subcomponent shares.
   */
  private static final class InactiveProviderActivitySubcomponentFactory implements MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InactiveProviderActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent create(
        InactiveProviderActivity arg0) {
      // A null activity fails here with NullPointerException at creation time, rather than later
      // inside injection.
      Preconditions.checkNotNull(arg0);
      return new InactiveProviderActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  /**
   * Injects a WelcomeFragment hosted under MainActivitySubcomponentImpl. Injection reads only
   * application-level bindings through appComponentImpl.
   */
  private static final class FBM_CWF_WelcomeFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent {
    private final FBM_CWF_WelcomeFragmentSubcomponentImpl fBM_CWF_WelcomeFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * The fragment is accepted to match the factory but is not stored. The instance to fill
     * arrives again through inject.
     */
    private FBM_CWF_WelcomeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        WelcomeFragment welcomeFragmentArg) {

      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(WelcomeFragment arg0) {
      injectWelcomeFragment(arg0);
    }

    /**
     * Sets the view model factory first, then SharedPrefDatabase. Both come from appComponentImpl,
     * so every host activity gets them from the same providers.
     */
    private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
      WelcomeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WelcomeFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  /**
   * Builds a new Welcome subcomponent for each fragment instance. Each one is tied to the
   * MainActivitySubcomponentImpl that created this factory.
   */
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
      // A null fragment fails here with NullPointerException, before any subcomponent exists.
      Preconditions.checkNotNull(arg0);
      // Each call yields a fresh subcomponent. Two fragments share only what the application-level
      // providers hand out.
      return new FBM_CWF_WelcomeFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Injects a WatchFragment hosted under MainActivitySubcomponentImpl. It fills the same two
   * fields as the Welcome injector.
   */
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

    @Override
    public void inject(WatchFragment arg0) {
      injectWatchFragment(arg0);
    }

    /**
     * Sets the view model factory first, then SharedPrefDatabase, on the given instance.
     */
    private WatchFragment injectWatchFragment(WatchFragment instance) {
      WatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WatchFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  /**
   * Builds a new Watch subcomponent for each fragment instance under MainActivitySubcomponentImpl.
   */
  private static final class FBM_CWF_WatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CWF_WatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent create(
        WatchFragment arg0) {
      // A null fragment fails here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF_WatchFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Welcome injector for fragments under MyProfileActivitySubcomponentImpl. Its body matches
   * FBM_CWF except for the parent it holds.
   */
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

    private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
      WelcomeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WelcomeFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  /**
   * Creates FBM_CWF4 Welcome subcomponents tied to one MyProfileActivitySubcomponentImpl.
   */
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
      // A null fragment fails here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF4_WelcomeFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Watch injector for fragments under MyProfileActivitySubcomponentImpl. It takes the same two
   * fields from the same providers.
   */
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

    private WatchFragment injectWatchFragment(WatchFragment instance) {
      WatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WatchFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  /**
   * Creates FBM_CWF4 Watch subcomponents tied to one MyProfileActivitySubcomponentImpl.
   */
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
      // A null fragment fails here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF4_WatchFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Welcome injector for fragments under VideoActivitySubcomponentImpl.
   */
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

    private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
      WelcomeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WelcomeFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  /**
   * Creates FBM_CWF3 Welcome subcomponents tied to one VideoActivitySubcomponentImpl.
   */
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
      // A null fragment fails here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF3_WelcomeFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Watch injector for fragments under VideoActivitySubcomponentImpl.
   */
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

    private WatchFragment injectWatchFragment(WatchFragment instance) {
      WatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WatchFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  /**
   * Creates FBM_CWF3 Watch subcomponents tied to one VideoActivitySubcomponentImpl.
   */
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
      // A null fragment fails here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF3_WatchFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Welcome injector for fragments under InactiveProviderActivitySubcomponentImpl. It is reached
   * through the activity's dispatching injector.
   */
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

    private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
      WelcomeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WelcomeFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  /**
   * Creates FBM_CWF2 Welcome subcomponents tied to one InactiveProviderActivitySubcomponentImpl.
   */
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
      // A null fragment fails here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF2_WelcomeFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Watch injector for fragments under InactiveProviderActivitySubcomponentImpl.
   */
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

    private WatchFragment injectWatchFragment(WatchFragment instance) {
      WatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      WatchFragment_MembersInjector.injectSharedPrefDatabase(instance, appComponentImpl.provideSharedPrefDatabaseProvider.get());
      return instance;
    }
  }

  /**
   * Creates FBM_CWF2 Watch subcomponents tied to one InactiveProviderActivitySubcomponentImpl.
   */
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
      // A null fragment fails here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CWF2_WatchFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }
}
