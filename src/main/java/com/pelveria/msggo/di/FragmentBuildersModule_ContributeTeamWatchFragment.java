/*
 * Adds TeamWatchFragment to dagger.android's injector map. The key is the fragment class and the
 * value is the factory of the subcomponent declared below, which injects one fragment instance
 * each time it is created.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.teams.TeamWatchFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeTeamWatchFragment.TeamWatchFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeTeamWatchFragment {
  /**
   * Dagger uses this class's declarations, not instances of it.
   */
  private FragmentBuildersModule_ContributeTeamWatchFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TeamWatchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TeamWatchFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface TeamWatchFragmentSubcomponent extends AndroidInjector<TeamWatchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TeamWatchFragment> {}
  }
}
