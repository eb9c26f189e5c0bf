/*
 * Registers WatchFragment with dagger.android by binding its subcomponent factory into the
 * injector map under WatchFragment.class. Injection then creates a subcomponent for the fragment
 * instance.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.watch.WatchFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeWatchFragment.WatchFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeWatchFragment {
  private FragmentBuildersModule_ContributeWatchFragment() {}

  @Binds
  @IntoMap
  @ClassKey(WatchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WatchFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface WatchFragmentSubcomponent extends AndroidInjector<WatchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WatchFragment> {}
  }
}
