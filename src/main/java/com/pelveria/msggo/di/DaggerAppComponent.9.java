package com.pelveria.msggo.di;
import com.pelveria.msggo.chromecast.MsgGoMiniControllerFragment;
import com.pelveria.msggo.chromecast.MsgGoMiniControllerFragment_MembersInjector;
import com.pelveria.msggo.ui.adobe.MvpdNotificationFragment;
import com.pelveria.msggo.ui.adobe.MvpdNotificationFragment_MembersInjector;
import com.pelveria.msggo.ui.more.myprofile.MyProfileFragment;
import com.pelveria.msggo.ui.more.myprofile.MyProfileFragment_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Holds one subcomponent and factory pair for each fragment type under each activity that hosts
 * it. Pairs for the same fragment differ only in which activity subcomponent they keep. The
 * members they inject are identical, so a change to one fragment's injection must be repeated in
 * every pair for that fragment, or the fragment will be set up differently depending on its host.
 */
public final class DaggerAppComponent {

  /**
   * Injects MyProfileFragment hosted under the inactive-provider activity. This is the only pair
   * for that fragment here, so hosting it under another activity needs a new pair.
   */
  private static final class FBM_CMPF2_MyProfileFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent {
    private final FBM_CMPF2_MyProfileFragmentSubcomponentImpl fBM_CMPF2_MyProfileFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CMPF2_MyProfileFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        MyProfileFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(MyProfileFragment arg0) {
      injectMyProfileFragment(arg0);
    }

    /**
     * Returns the instance it was given. inject ignores the result.
     */
    private MyProfileFragment injectMyProfileFragment(MyProfileFragment instance) {
      // The view-model factory is read from the application component, not from the hosting
      // activity's subcomponent. The fragment therefore gets the same binding whichever activity
      // it sits in.
      MyProfileFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Keeps the application component and the inactive-provider activity's subcomponent. Every
   * subcomponent it creates gets the same two parents.
   */
  private static final class FBM_CMPF2_MyProfileFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CMPF2_MyProfileFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent create(MyProfileFragment arg0) {
      // A null fragment makes this check throw NullPointerException, so a subcomponent is never
      // built without one.
      Preconditions.checkNotNull(arg0);
      return new FBM_CMPF2_MyProfileFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Injects MvpdNotificationFragment hosted under the main activity. The injection matches the
   * profile, video and inactive-provider variants below.
   */
  private static final class FBM_CMNF_MvpdNotificationFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent {
    private final FBM_CMNF_MvpdNotificationFragmentSubcomponentImpl fBM_CMNF_MvpdNotificationFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CMNF_MvpdNotificationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, MvpdNotificationFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(MvpdNotificationFragment arg0) {
      injectMvpdNotificationFragment(arg0);
    }

    private MvpdNotificationFragment injectMvpdNotificationFragment(MvpdNotificationFragment instance) {
      // Only the view-model factory is set, and it comes from the application component.
      MvpdNotificationFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Keeps the parents for MvpdNotificationFragment under the main activity.
   */
  private static final class FBM_CMNF_MvpdNotificationFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CMNF_MvpdNotificationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent create(MvpdNotificationFragment arg0) {
      // Same null rule as the other factories: a null fragment throws before construction.
      Preconditions.checkNotNull(arg0);
      return new FBM_CMNF_MvpdNotificationFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Injects MvpdNotificationFragment hosted under the profile activity. It is identical to the
   * main-activity variant apart from the parent it keeps.
   */
  private static final class FBM_CMNF4_MvpdNotificationFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent {
    private final FBM_CMNF4_MvpdNotificationFragmentSubcomponentImpl fBM_CMNF4_MvpdNotificationFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CMNF4_MvpdNotificationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        MvpdNotificationFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(MvpdNotificationFragment arg0) {
      injectMvpdNotificationFragment(arg0);
    }

    private MvpdNotificationFragment injectMvpdNotificationFragment(MvpdNotificationFragment instance) {
      MvpdNotificationFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Keeps the parents for MvpdNotificationFragment under the profile activity.
   */
  private static final class FBM_CMNF4_MvpdNotificationFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CMNF4_MvpdNotificationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent create(MvpdNotificationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMNF4_MvpdNotificationFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Injects MvpdNotificationFragment hosted under the video activity. It is identical to the other
   * variants apart from the parent it keeps.
   */
  private static final class FBM_CMNF3_MvpdNotificationFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent {
    private final FBM_CMNF3_MvpdNotificationFragmentSubcomponentImpl fBM_CMNF3_MvpdNotificationFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CMNF3_MvpdNotificationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
        MvpdNotificationFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(MvpdNotificationFragment arg0) {
      injectMvpdNotificationFragment(arg0);
    }

    private MvpdNotificationFragment injectMvpdNotificationFragment(MvpdNotificationFragment instance) {
      MvpdNotificationFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Keeps the parents for MvpdNotificationFragment under the video activity.
   */
  private static final class FBM_CMNF3_MvpdNotificationFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CMNF3_MvpdNotificationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent create(MvpdNotificationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMNF3_MvpdNotificationFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Injects MvpdNotificationFragment hosted under the inactive-provider activity. That activity
   * also hosts MyProfileFragment, and both factories hold the same kind of parent.
   */
  private static final class FBM_CMNF2_MvpdNotificationFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent {
    private final FBM_CMNF2_MvpdNotificationFragmentSubcomponentImpl fBM_CMNF2_MvpdNotificationFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CMNF2_MvpdNotificationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        MvpdNotificationFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(MvpdNotificationFragment arg0) {
      injectMvpdNotificationFragment(arg0);
    }

    private MvpdNotificationFragment injectMvpdNotificationFragment(MvpdNotificationFragment instance) {
      MvpdNotificationFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Keeps the parents for MvpdNotificationFragment under the inactive-provider activity.
   */
  private static final class FBM_CMNF2_MvpdNotificationFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CMNF2_MvpdNotificationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent create(MvpdNotificationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMNF2_MvpdNotificationFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Injects MsgGoMiniControllerFragment hosted under the main activity. Only Gson is set on it,
   * unlike the other fragments, which receive a view-model factory.
   */
  private static final class FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent {
    private final FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentImpl fBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        MsgGoMiniControllerFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(MsgGoMiniControllerFragment arg0) {
      injectMsgGoMiniControllerFragment(arg0);
    }

    private MsgGoMiniControllerFragment injectMsgGoMiniControllerFragment(MsgGoMiniControllerFragment instance) {
      // Gson is read from the application component on every injection. All three mini-controller
      // variants read the same provider field, so a change to that binding affects every host at
      // once.
      MsgGoMiniControllerFragment_MembersInjector.injectGson(instance, appComponentImpl.providesGsonProvider.get());
      return instance;
    }
  }

  /**
   * Keeps the parents for the mini controller under the main activity.
   */
  private static final class FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent create(MsgGoMiniControllerFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMGMCF_MsgGoMiniControllerFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Injects MsgGoMiniControllerFragment hosted under the profile activity. Apart from the parent
   * it keeps, it matches the main and video variants.
   */
  private static final class FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent {
    private final FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentImpl fBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        MsgGoMiniControllerFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(MsgGoMiniControllerFragment arg0) {
      injectMsgGoMiniControllerFragment(arg0);
    }

    private MsgGoMiniControllerFragment injectMsgGoMiniControllerFragment(MsgGoMiniControllerFragment instance) {
      MsgGoMiniControllerFragment_MembersInjector.injectGson(instance, appComponentImpl.providesGsonProvider.get());
      return instance;
    }
  }

  /**
   * Keeps the parents for the mini controller under the profile activity.
   */
  private static final class FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent create(MsgGoMiniControllerFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FBM_CMGMCF4_MsgGoMiniControllerFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Injects MsgGoMiniControllerFragment hosted under the video activity. Apart from the parent it
   * keeps, it matches the main and profile variants.
   */
  private static final class FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent {
    private final FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentImpl fBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
        MsgGoMiniControllerFragment arg2) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(MsgGoMiniControllerFragment arg0) {
      injectMsgGoMiniControllerFragment(arg0);
    }

    private MsgGoMiniControllerFragment injectMsgGoMiniControllerFragment(MsgGoMiniControllerFragment instance) {
      MsgGoMiniControllerFragment_MembersInjector.injectGson(instance, appComponentImpl.providesGsonProvider.get());
      return instance;
    }
  }

  /**
   * Keeps the parents for the mini controller under the video activity.
   */
  private static final class FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent create(MsgGoMiniControllerFragment arg0) {
      // Same null rule as the other factories: a null fragment throws before construction.
      Preconditions.checkNotNull(arg0);
      return new FBM_CMGMCF3_MsgGoMiniControllerFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, arg0);
    }
  }
}
