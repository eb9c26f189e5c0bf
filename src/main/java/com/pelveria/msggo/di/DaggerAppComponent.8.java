package com.pelveria.msggo.di;
import com.pelveria.msggo.ui.adobe.SettingsSignoutFragment;
import com.pelveria.msggo.ui.adobe.SettingsSignoutFragment_MembersInjector;
import com.pelveria.msggo.ui.schedule.ScheduleFragment;
import com.pelveria.msggo.ui.show.ShowsFragment;
import com.pelveria.msggo.ui.show.ShowsFragment_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Component that owns the fragment subcomponents. Each of the three fragment types
 * (SettingsSignoutFragment, ScheduleFragment, ShowsFragment) gets its own subcomponent and factory
 * for each host activity subcomponent that contributes it. Within one fragment type these classes
 * differ only in which parent subcomponent they hold. Every injected value is read from
 * appComponentImpl, so a fragment receives the same providers whichever activity hosts it. A
 * change to one fragment's injection must be repeated in each of its variants, or the fragment
 * will behave differently depending on its host.
 */
public final class DaggerAppComponent {

  /**
   * SettingsSignoutFragment subcomponent used when the fragment is hosted under
   * MainActivitySubcomponentImpl. It injects the three members that
   * SettingsSignoutFragment_MembersInjector exposes.
   */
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
      // The returned instance is discarded; the fragment is filled in place.
      injectSettingsSignoutFragment(arg0);
    }

    private SettingsSignoutFragment injectSettingsSignoutFragment(
        SettingsSignoutFragment instance) {
      // Fields are set in a fixed order: pass manager, then bus, then view model factory. Each
      // inject call asks every provider again, so whether two fragments share an instance depends
      // on how that provider is bound in AppComponentImpl, not on this class.
      SettingsSignoutFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      SettingsSignoutFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      SettingsSignoutFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds one SettingsSignoutFragment subcomponent per call to create, tied to the app and main
   * activity graphs passed in here.
   */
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
      // A null fragment throws NullPointerException here, before any subcomponent is built.
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF_SettingsSignoutFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * ScheduleFragment subcomponent under MainActivitySubcomponentImpl.
   */
  private static final class FBM_CSF_ScheduleFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent {
    private final FBM_CSF_ScheduleFragmentSubcomponentImpl fBM_CSF_ScheduleFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CSF_ScheduleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ScheduleFragment instance) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(ScheduleFragment arg0) {
    }
  }

  /**
   * Builds one ScheduleFragment subcomponent per call to create, under the main activity graph.
   */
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
      // Null fragments are rejected here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF_ScheduleFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * ShowsFragment subcomponent under MyProfileActivitySubcomponentImpl. ShowsFragment takes only a
   * view model factory.
   */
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
     * Must stay in step with the FBM_CSF3_ and FBM_CSF2_ ShowsFragment variants, which inject the
     * same single member.
     */
    private ShowsFragment injectShowsFragment(ShowsFragment instance) {
      ShowsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds one ShowsFragment subcomponent per call to create, under the my-profile activity graph.
   */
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
      // Null fragments are rejected here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF4_ShowsFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * SettingsSignoutFragment subcomponent under MyProfileActivitySubcomponentImpl. Its injection
   * matches the MainActivity variant member for member.
   */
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

    private SettingsSignoutFragment injectSettingsSignoutFragment(
        SettingsSignoutFragment instance) {
      // Same order and same providers as the MainActivity variant; keep the two identical.
      SettingsSignoutFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      SettingsSignoutFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      SettingsSignoutFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds one SettingsSignoutFragment subcomponent per call to create, under the my-profile
   * activity graph.
   */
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
      // Null fragments are rejected here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF4_SettingsSignoutFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * ScheduleFragment subcomponent under MyProfileActivitySubcomponentImpl.
   */
  private static final class FBM_CSF4_ScheduleFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent {
    private final FBM_CSF4_ScheduleFragmentSubcomponentImpl fBM_CSF4_ScheduleFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CSF4_ScheduleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl, ScheduleFragment instance) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(ScheduleFragment arg0) {
    }
  }

  /**
   * Builds one ScheduleFragment subcomponent per call to create, under the my-profile activity
   * graph.
   */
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

  /**
   * ShowsFragment subcomponent under VideoActivitySubcomponentImpl.
   */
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
     * The view model factory comes from the app graph, not from the video activity, so it matches
     * the other ShowsFragment variants.
     */
    private ShowsFragment injectShowsFragment(ShowsFragment instance) {
      ShowsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds one ShowsFragment subcomponent per call to create, under the video activity graph.
   */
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
      // Null fragments are rejected here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF3_ShowsFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * SettingsSignoutFragment subcomponent under VideoActivitySubcomponentImpl.
   */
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

    private SettingsSignoutFragment injectSettingsSignoutFragment(
        SettingsSignoutFragment instance) {
      // Same three members, in the same order, as the other SettingsSignoutFragment variants.
      SettingsSignoutFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      SettingsSignoutFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      SettingsSignoutFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds one SettingsSignoutFragment subcomponent per call to create, under the video activity
   * graph.
   */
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
      // Null fragments are rejected here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF3_SettingsSignoutFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * ScheduleFragment subcomponent under VideoActivitySubcomponentImpl.
   */
  private static final class FBM_CSF3_ScheduleFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent {
    private final FBM_CSF3_ScheduleFragmentSubcomponentImpl fBM_CSF3_ScheduleFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CSF3_ScheduleFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, VideoActivitySubcomponentImpl videoActivitySubcomponentImpl, ScheduleFragment instance) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(ScheduleFragment arg0) {
    }
  }

  /**
   * Builds one ScheduleFragment subcomponent per call to create, under the video activity graph.
   */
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
      // Null fragments are rejected here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF3_ScheduleFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * ShowsFragment subcomponent under InactiveProviderActivitySubcomponentImpl. Only ShowsFragment
   * has a variant for this host in this class.
   */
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
     * Injects only the view model factory, from the app graph, as the other ShowsFragment variants
     * do.
     */
    private ShowsFragment injectShowsFragment(ShowsFragment instance) {
      ShowsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds one ShowsFragment subcomponent per call to create, under the inactive-provider activity
   * graph.
   */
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
      // Null fragments are rejected here with NullPointerException.
      Preconditions.checkNotNull(arg0);
      return new FBM_CSF2_ShowsFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }
}
