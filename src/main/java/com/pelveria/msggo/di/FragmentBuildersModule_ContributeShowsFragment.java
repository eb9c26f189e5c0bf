/*
 * Registers an injector for ShowsFragment by mapping ShowsFragment.class to its subcomponent
 * factory. dagger.android looks up the fragment's class in that map and injects through the
 * subcomponent the factory creates.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.show.ShowsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeShowsFragment.ShowsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeShowsFragment {
  private FragmentBuildersModule_ContributeShowsFragment() {}

  /**
   * The map is keyed by exact class, so a subclass of ShowsFragment would not find this factory.
   */
  @Binds
  @IntoMap
  @ClassKey(ShowsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShowsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ShowsFragmentSubcomponent extends AndroidInjector<ShowsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShowsFragment> {}
  }
}
