package com.pelveria.msggo.di;
import com.pelveria.msggo.ui.show.ShowsFragment;
import com.pelveria.msggo.ui.show.ShowsFragment_MembersInjector;
import com.pelveria.msggo.ui.teams.TeamWatchFragment;
import com.pelveria.msggo.ui.teams.TeamWatchFragment_MembersInjector;
import com.pelveria.msggo.ui.teams.TeamsFragment;
import com.pelveria.msggo.ui.teams.TeamsFragment_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Holds one subcomponent implementation and one factory per pair of fragment type and host
 * activity subcomponent. The variants of a fragment type inject the same fields, so a dependency
 * change to a fragment must be applied to every copy.
 */
public final class DaggerAppComponent {
  /**
   * Injects a TeamWatchFragment hosted under MainActivitySubcomponentImpl. The MyProfile, Video
   * and InactiveProvider variants below inject it the same way.
   */
  private static final class FBM_CTWF_TeamWatchFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent {
    private final FBM_CTWF_TeamWatchFragmentSubcomponentImpl fBM_CTWF_TeamWatchFragmentSubcomponentImpl = this;

    /**
     * All bindings that inject() reads come from this application-level component.
     */
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Only the two parent components are kept in fields. The fragment passed here is not stored in
     * a field.
     */
    private FBM_CTWF_TeamWatchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        TeamWatchFragment teamWatchFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamWatchFragment teamWatchFragment) {
      injectTeamWatchFragment(teamWatchFragment);
    }

    /**
     * Returns the same instance it was given, after setting its field in place.
     */
    private TeamWatchFragment injectTeamWatchFragment(TeamWatchFragment instance) {
      // Each injection calls get() again. Whether all fragments share one factory depends on how
      // this provider is scoped in AppComponentImpl.
      TeamWatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builds a TeamWatchFragment subcomponent tied to the MainActivitySubcomponentImpl it was
   * constructed with.
   */
  private static final class FBM_CTWF_TeamWatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * A factory is bound to exactly one host activity subcomponent, so every subcomponent it
     * creates shares that parent.
     */
    private FBM_CTWF_TeamWatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent create(
        TeamWatchFragment teamWatchFragment) {
      // A null fragment throws NullPointerException here, at creation, instead of failing later
      // inside inject().
      Preconditions.checkNotNull(teamWatchFragment);
      // Nothing is cached, so each call returns a new subcomponent over the same two parents.
      return new FBM_CTWF_TeamWatchFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, teamWatchFragment);
    }
  }

  /**
   * Same injection as the MainActivitySubcomponentImpl variant, but the parent is
   * MyProfileActivitySubcomponentImpl.
   */
  private static final class FBM_CTWF4_TeamWatchFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent {
    private final FBM_CTWF4_TeamWatchFragmentSubcomponentImpl fBM_CTWF4_TeamWatchFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CTWF4_TeamWatchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        TeamWatchFragment teamWatchFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamWatchFragment teamWatchFragment) {
      injectTeamWatchFragment(teamWatchFragment);
    }

    private TeamWatchFragment injectTeamWatchFragment(TeamWatchFragment instance) {
      // Must set the same fields as the other three TeamWatchFragment injectors, or the fragment
      // behaves differently depending on its host activity.
      TeamWatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the MyProfileActivitySubcomponentImpl variant of the TeamWatchFragment subcomponent.
   */
  private static final class FBM_CTWF4_TeamWatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CTWF4_TeamWatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent create(
        TeamWatchFragment teamWatchFragment) {
      Preconditions.checkNotNull(teamWatchFragment);
      return new FBM_CTWF4_TeamWatchFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, teamWatchFragment);
    }
  }

  /**
   * Variant of the TeamWatchFragment subcomponent whose parent is VideoActivitySubcomponentImpl.
   */
  private static final class FBM_CTWF3_TeamWatchFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent {
    private final FBM_CTWF3_TeamWatchFragmentSubcomponentImpl fBM_CTWF3_TeamWatchFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CTWF3_TeamWatchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl,
        TeamWatchFragment teamWatchFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamWatchFragment teamWatchFragment) {
      injectTeamWatchFragment(teamWatchFragment);
    }

    private TeamWatchFragment injectTeamWatchFragment(TeamWatchFragment instance) {
      TeamWatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the VideoActivitySubcomponentImpl variant, and rejects a null fragment the same way as
   * the other factories.
   */
  private static final class FBM_CTWF3_TeamWatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CTWF3_TeamWatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent create(
        TeamWatchFragment teamWatchFragment) {
      Preconditions.checkNotNull(teamWatchFragment);
      return new FBM_CTWF3_TeamWatchFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, teamWatchFragment);
    }
  }

  /**
   * Variant of the TeamWatchFragment subcomponent whose parent is
   * InactiveProviderActivitySubcomponentImpl.
   */
  private static final class FBM_CTWF2_TeamWatchFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent {
    private final FBM_CTWF2_TeamWatchFragmentSubcomponentImpl fBM_CTWF2_TeamWatchFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CTWF2_TeamWatchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl,
        TeamWatchFragment teamWatchFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamWatchFragment teamWatchFragment) {
      injectTeamWatchFragment(teamWatchFragment);
    }

    private TeamWatchFragment injectTeamWatchFragment(TeamWatchFragment instance) {
      TeamWatchFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates the InactiveProviderActivitySubcomponentImpl variant of the TeamWatchFragment
   * subcomponent.
   */
  private static final class FBM_CTWF2_TeamWatchFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CTWF2_TeamWatchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent create(
        TeamWatchFragment teamWatchFragment) {
      Preconditions.checkNotNull(teamWatchFragment);
      return new FBM_CTWF2_TeamWatchFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, teamWatchFragment);
    }
  }

  /**
   * Injects a TeamsFragment hosted under MainActivitySubcomponentImpl. Unlike TeamWatchFragment
   * and ShowsFragment, TeamsFragment takes two fields.
   */
  private static final class FBM_CTF_TeamsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent {
    private final FBM_CTF_TeamsFragmentSubcomponentImpl fBM_CTF_TeamsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CTF_TeamsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        TeamsFragment teamsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamsFragment teamsFragment) {
      injectTeamsFragment(teamsFragment);
    }

    /**
     * Sets two fields on the fragment. Neither call reads the other's result, so their order does
     * not matter.
     */
    private TeamsFragment injectTeamsFragment(TeamsFragment instance) {
      // Reads the same provider that the TeamWatchFragment and ShowsFragment injectors use.
      TeamsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      // Of the fragments in this class, TeamsFragment is the only one that takes
      // provideMixpanelUtilProvider's value. All four TeamsFragment injectors must keep this line.
      TeamsFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      return instance;
    }
  }

  /**
   * Creates the MainActivitySubcomponentImpl variant of the TeamsFragment subcomponent.
   */
  private static final class FBM_CTF_TeamsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CTF_TeamsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent create(
        TeamsFragment teamsFragment) {
      Preconditions.checkNotNull(teamsFragment);
      return new FBM_CTF_TeamsFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, teamsFragment);
    }
  }

  /**
   * TeamsFragment variant whose parent is MyProfileActivitySubcomponentImpl. Its injection matches
   * the other three variants.
   */
  private static final class FBM_CTF4_TeamsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent {
    private final FBM_CTF4_TeamsFragmentSubcomponentImpl fBM_CTF4_TeamsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CTF4_TeamsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl,
        TeamsFragment teamsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamsFragment teamsFragment) {
      injectTeamsFragment(teamsFragment);
    }

    private TeamsFragment injectTeamsFragment(TeamsFragment instance) {
      TeamsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      TeamsFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      return instance;
    }
  }

  /**
   * Creates the MyProfileActivitySubcomponentImpl variant of the TeamsFragment subcomponent.
   */
  private static final class FBM_CTF4_TeamsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl;

    private FBM_CTF4_TeamsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MyProfileActivitySubcomponentImpl myProfileActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.myProfileActivitySubcomponentImpl = myProfileActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent create(
        TeamsFragment teamsFragment) {
      Preconditions.checkNotNull(teamsFragment);
      return new FBM_CTF4_TeamsFragmentSubcomponentImpl(appComponentImpl, myProfileActivitySubcomponentImpl, teamsFragment);
    }
  }

  /**
   * TeamsFragment variant whose parent is VideoActivitySubcomponentImpl.
   */
  private static final class FBM_CTF3_TeamsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent {
    private final FBM_CTF3_TeamsFragmentSubcomponentImpl fBM_CTF3_TeamsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CTF3_TeamsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl, 
        TeamsFragment teamsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamsFragment teamsFragment) {
      injectTeamsFragment(teamsFragment);
    }

    private TeamsFragment injectTeamsFragment(TeamsFragment instance) {
      TeamsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      TeamsFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      return instance;
    }
  }

  /**
   * Creates the VideoActivitySubcomponentImpl variant of the TeamsFragment subcomponent.
   */
  private static final class FBM_CTF3_TeamsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final VideoActivitySubcomponentImpl videoActivitySubcomponentImpl;

    private FBM_CTF3_TeamsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        VideoActivitySubcomponentImpl videoActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.videoActivitySubcomponentImpl = videoActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent create(
        TeamsFragment teamsFragment) {
      Preconditions.checkNotNull(teamsFragment);
      return new FBM_CTF3_TeamsFragmentSubcomponentImpl(appComponentImpl, videoActivitySubcomponentImpl, teamsFragment);
    }
  }

  /**
   * TeamsFragment variant whose parent is InactiveProviderActivitySubcomponentImpl.
   */
  private static final class FBM_CTF2_TeamsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent {
    private final FBM_CTF2_TeamsFragmentSubcomponentImpl fBM_CTF2_TeamsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CTF2_TeamsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl, 
        TeamsFragment teamsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public void inject(TeamsFragment teamsFragment) {
      injectTeamsFragment(teamsFragment);
    }

    private TeamsFragment injectTeamsFragment(TeamsFragment instance) {
      TeamsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      TeamsFragment_MembersInjector.injectMixpanelManager(instance, appComponentImpl.provideMixpanelUtilProvider.get());
      return instance;
    }
  }

  /**
   * Creates the InactiveProviderActivitySubcomponentImpl variant of the TeamsFragment
   * subcomponent.
   */
  private static final class FBM_CTF2_TeamsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl;

    private FBM_CTF2_TeamsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        InactiveProviderActivitySubcomponentImpl inactiveProviderActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.inactiveProviderActivitySubcomponentImpl = inactiveProviderActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent create(
        TeamsFragment teamsFragment) {
      Preconditions.checkNotNull(teamsFragment);
      return new FBM_CTF2_TeamsFragmentSubcomponentImpl(appComponentImpl, inactiveProviderActivitySubcomponentImpl, teamsFragment);
    }
  }

  /**
   * In this class ShowsFragment has a subcomponent only under MainActivitySubcomponentImpl, so a
   * ShowsFragment under another host activity is not injected by anything here.
   */
  private static final class FBM_CSF_ShowsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent {
    private final FBM_CSF_ShowsFragmentSubcomponentImpl fBM_CSF_ShowsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CSF_ShowsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, 
        ShowsFragment showsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(ShowsFragment showsFragment) {
      injectShowsFragment(showsFragment);
    }

    /**
     * Sets only the view-model factory. ShowsFragment does not receive the Mixpanel manager.
     */
    private ShowsFragment injectShowsFragment(ShowsFragment instance) {
      ShowsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Creates ShowsFragment subcomponents tied to the MainActivitySubcomponentImpl it was
   * constructed with.
   */
  private static final class FBM_CSF_ShowsFragmentSubcomponentFactory implements FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private FBM_CSF_ShowsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent create(
        ShowsFragment showsFragment) {
      // A null fragment throws NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(showsFragment);
      return new FBM_CSF_ShowsFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, showsFragment);
    }
  }
}
