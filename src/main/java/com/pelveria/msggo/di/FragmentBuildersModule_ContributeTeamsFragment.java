/*
 * Registers TeamsFragment with dagger.android by binding its subcomponent factory into the
 * injector map under TeamsFragment.class. Injecting that fragment then goes through a subcomponent
 * made for the instance.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.teams.TeamsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeTeamsFragment.TeamsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeTeamsFragment {
  private FragmentBuildersModule_ContributeTeamsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TeamsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TeamsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface TeamsFragmentSubcomponent extends AndroidInjector<TeamsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TeamsFragment> {}
  }
}
