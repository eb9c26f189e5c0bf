package com.pelveria.msggo.di;
import com.pelveria.msggo.ui.adobe.DebugPanelFragment;
import com.pelveria.msggo.ui.adobe.DebugPanelFragment_MembersInjector;
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment;
import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment_MembersInjector;
import com.pelveria.msggo.ui.schedule.FilterDialogFragment;
import com.pelveria.msggo.ui.schedule.FilterDialogFragment_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Holds the per-fragment subcomponents and their factories. Each fragment type has one
 * implementation for each host activity subcomponent. Every variant shown draws the members it
 * injects from appComponentImpl alone, so a fragment receives the same kind of objects whichever
 * activity hosts it.
 */
public final class DaggerAppComponent {

    /**
     * Injects a FilterDialogFragment whose parent is MainActivitySubcomponentImpl. A new instance
     * is built for each create call, so each fragment gets its own subcomponent.
     */
    private static final class FBM_CFF_FilterDialogFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent {
      private final AppComponentImpl appComponentImpl;

      private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

      private final FBM_CFF_FilterDialogFragmentSubcomponentImpl fBM_CFF_FilterDialogFragmentSubcomponentImpl;

      private FBM_CFF_FilterDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
          MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
          FilterDialogFragment filterDialogFragment) {
        this.fBM_CFF_FilterDialogFragmentSubcomponentImpl = this;
        this.appComponentImpl = appComponentImpl;
        this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      }

      @Override
      public void inject(FilterDialogFragment filterDialogFragment) {
        // The fragment's view model factory stays unset until this call returns, so the fragment
        // has to call inject before it reads that member.
        injectFilterDialogFragment(filterDialogFragment);
      }

      private FilterDialogFragment injectFilterDialogFragment(FilterDialogFragment instance) {
        // The provider is asked again for every fragment injected. Whether two fragments share one
        // factory object depends on how that binding is scoped, not on anything in this class.
        FilterDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builds the Main-hosted filter subcomponent. It keeps both parent components so that every
     * subcomponent it creates reads from the same application-wide providers.
     */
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
        // A null fragment stops here with a NullPointerException, before any subcomponent object
        // is created.
        Preconditions.checkNotNull(filterDialogFragment);
        return new FBM_CFF_FilterDialogFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, filterDialogFragment);
      }
    }

    /**
     * Filter dialog injection when the parent is MyProfileActivitySubcomponentImpl. The injected
     * member comes from the same app-level provider as in the Main variant.
     */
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

      private FilterDialogFragment injectFilterDialogFragment(FilterDialogFragment instance) {
        FilterDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builds the MyProfile-hosted filter subcomponent from the parents it was given at
     * construction.
     */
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
        // Rejects a null fragment before building, the same as every other factory here.
        Preconditions.checkNotNull(filterDialogFragment);
        return new FBM_CFF4_FilterDialogFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, filterDialogFragment);
      }
    }

    /**
     * Filter dialog injection when the parent is VideoActivitySubcomponentImpl. Apart from the
     * parent it is the same as the Main variant.
     */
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

      private FilterDialogFragment injectFilterDialogFragment(FilterDialogFragment instance) {
        FilterDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builds the Video-hosted filter subcomponent. Each create call returns a new instance.
     */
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

    /**
     * Filter dialog injection when the parent is InactiveProviderActivitySubcomponentImpl. Its
     * only member still comes from appComponentImpl.
     */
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

      private FilterDialogFragment injectFilterDialogFragment(FilterDialogFragment instance) {
        FilterDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Builds the InactiveProvider-hosted filter subcomponent.
     */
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

    /**
     * Injects a DebugPanelFragment under MainActivitySubcomponentImpl. It sets three members, and
     * all three come from app-level providers.
     */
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
       * Returns the same instance it was given. The inject caller ignores the result.
       */
      private DebugPanelFragment injectDebugPanelFragment(DebugPanelFragment instance) {
        // Members are filled in the order debug manager, Adobe Pass manager, bus. Whatever work
        // each provider does to produce its value happens here, on the thread that calls inject.
        DebugPanelFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
        DebugPanelFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
        // This only assigns the bus to the fragment. Nothing here registers the fragment with it
        // or unregisters it later.
        DebugPanelFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
        return instance;
      }
    }

    /**
     * Builds the Main-hosted debug panel subcomponent. A null fragment is refused before
     * construction.
     */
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

    /**
     * Debug panel injection under MyProfileActivitySubcomponentImpl. It sets the same three
     * members in the same order as the Main variant.
     */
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

      private DebugPanelFragment injectDebugPanelFragment(DebugPanelFragment instance) {
        DebugPanelFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
        DebugPanelFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
        DebugPanelFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
        return instance;
      }
    }

    /**
     * Builds the MyProfile-hosted debug panel subcomponent.
     */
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

    /**
     * Debug panel injection under VideoActivitySubcomponentImpl. The member order matches the
     * other debug variants.
     */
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

      private DebugPanelFragment injectDebugPanelFragment(DebugPanelFragment instance) {
        DebugPanelFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
        DebugPanelFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
        DebugPanelFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
        return instance;
      }
    }

    /**
     * Builds the Video-hosted debug panel subcomponent.
     */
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

    /**
     * Debug panel injection under InactiveProviderActivitySubcomponentImpl. All three members are
     * taken from appComponentImpl.
     */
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

      private DebugPanelFragment injectDebugPanelFragment(DebugPanelFragment instance) {
        DebugPanelFragment_MembersInjector.injectDebugManager(instance, appComponentImpl.provideDebugManager$app_productionReleaseProvider.get());
        DebugPanelFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
        DebugPanelFragment_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
        return instance;
      }
    }

    /**
     * Builds the InactiveProvider-hosted debug panel subcomponent.
     */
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

    /**
     * Injects an AlertsCenterFragment under MainActivitySubcomponentImpl. Its single member is the
     * same app-level view model factory that the filter dialog receives.
     */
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
        // Until this runs, the fragment's view model factory is unset, so the fragment must call
        // inject before building any view model.
        injectAlertsCenterFragment(alertsCenterFragment);
      }

      private AlertsCenterFragment injectAlertsCenterFragment(AlertsCenterFragment instance) {
        AlertsCenterFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
        return instance;
      }
    }
}
