package com.pelveria.msggo.di;

import com.pelveria.msggo.chromecast.MsgGoMiniControllerFragment;
import com.pelveria.msggo.chromecast.MsgGoMiniControllerFragment_MembersInjector;
import com.pelveria.msggo.ui.more.MoreFragment;
import com.pelveria.msggo.ui.more.MoreFragment_MembersInjector;
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksFragment;
import com.pelveria.msggo.ui.msgnetworks.MsgNetworksFragment_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Each nested pair below wires one fragment type under one host activity. MsgNetworksFragment and
 * MoreFragment each appear under four hosts, and every copy takes its values from appComponentImpl
 * alone. A fragment therefore gets the same bindings whichever activity hosts it. A change to what
 * one copy injects has to be repeated in every copy to keep that true.
 */
public final class DaggerAppComponent {
  private static final class FBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private final FBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentImpl fBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentImpl =
        this;

    /**
     * The fragment argument only matches the factory's create signature and is not stored.
     * Injection works on the instance later passed to inject, which need not be the same object.
     */
    private FBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        MsgGoMiniControllerFragment msgGoMiniControllerFragmentArg) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;


    }

    @Override
    public void inject(MsgGoMiniControllerFragment arg0) {
      // Injection happens in place on arg0; the instance the helper returns is discarded.
      injectMsgGoMiniControllerFragment(arg0);
    }

    /**
     * This fragment receives only a Gson instance, taken from the application-level provider.
     */
    private MsgGoMiniControllerFragment injectMsgGoMiniControllerFragment(
        MsgGoMiniControllerFragment instance) {
      // get() runs on every injection rather than once in the constructor, so each injected
      // fragment receives whatever the provider yields at that moment.
      MsgGoMiniControllerFragment_MembersInjector.injectGson(instance, appComponentImpl.providesGsonProvider.get());
      return instance;
    }
  }

  /**
   * There is one factory per host subcomponent, and it can build any number of fragment
   * subcomponents. It only carries the application component and the host subcomponent forward
   * into each one it creates.
   */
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
      // checkNotNull throws NullPointerException for a null fragment, so a subcomponent is never
      // built without one.
      Preconditions.checkNotNull(instance);
      return new FBM_CMGMCF2_MsgGoMiniControllerFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, instance);
    }
  }

  /**
   * MsgNetworksFragment under MainActivity. Its dependencies come only from the application
   * component, as in the other three hosts.
   */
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
     * The only member set is the view model factory, asked for anew from the application-level
     * provider on each call.
     */
    private MsgNetworksFragment injectMsgNetworksFragment(MsgNetworksFragment instance) {
      MsgNetworksFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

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
      // A null fragment fails here with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new FBM_CMF_MsgNetworksFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, instance);
    }
  }

  /**
   * MoreFragment under MainActivity. It needs two application-level values, while
   * MsgNetworksFragment needs one.
   */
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
     * Both members are set before this returns, so the fragment's own code sees both or, if a
     * provider throws, is left partly injected.
     */
    private MoreFragment injectMoreFragment(MoreFragment instance) {
      MoreFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      MoreFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      return instance;
    }
  }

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
      // A null fragment fails here with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new FBM_CMF_MoreFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, instance);
    }
  }

  /**
   * MsgNetworksFragment under MyProfileActivity. Its injection matches the MainActivity copy line
   * for line.
   */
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

    private MsgNetworksFragment injectMsgNetworksFragment(MsgNetworksFragment instance) {
      MsgNetworksFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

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
      // A null fragment fails here with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new FBM_CMF4_MsgNetworksFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, instance);
    }
  }

  /**
   * MoreFragment under MyProfileActivity. It injects the same two members as the other
   * MoreFragment copies.
   */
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

    private MoreFragment injectMoreFragment(MoreFragment instance) {
      MoreFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      MoreFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      return instance;
    }
  }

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
      // A null fragment fails here with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new FBM_CMF4_MoreFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, instance);
    }
  }

  /**
   * MsgNetworksFragment under VideoActivity. Its dependencies still come only from the application
   * component.
   */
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

    private MsgNetworksFragment injectMsgNetworksFragment(MsgNetworksFragment instance) {
      MsgNetworksFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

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
      // A null fragment fails here with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new FBM_CMF3_MsgNetworksFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, instance);
    }
  }

  /**
   * MoreFragment under VideoActivity, injected the same way as under the other hosts.
   */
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

    private MoreFragment injectMoreFragment(MoreFragment instance) {
      MoreFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      MoreFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      return instance;
    }
  }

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
      // A null fragment fails here with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new FBM_CMF3_MoreFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, instance);
    }
  }

  /**
   * MsgNetworksFragment under InactiveProviderActivity. This is the same host that the mini
   * controller fragment pair above uses.
   */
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

    private MsgNetworksFragment injectMsgNetworksFragment(MsgNetworksFragment instance) {
      MsgNetworksFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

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
      // A null fragment fails here with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new FBM_CMF2_MsgNetworksFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, instance);
    }
  }

  /**
   * MoreFragment under InactiveProviderActivity, injected the same way as under the other hosts.
   */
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

    private MoreFragment injectMoreFragment(MoreFragment instance) {
      MoreFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      MoreFragment_MembersInjector.injectAdobePassManager(instance, appComponentImpl.adobePassManagerProvider.get());
      return instance;
    }
  }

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
      // A null fragment fails here with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new FBM_CMF2_MoreFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, instance);
    }
  }
}
