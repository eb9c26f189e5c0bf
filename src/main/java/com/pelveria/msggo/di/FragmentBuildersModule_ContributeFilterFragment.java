/*
 * Registers an injector for FilterDialogFragment. The module declares the subcomponent below and
 * binds that subcomponent's factory into a class-keyed map, which dagger.android reads when
 * injecting that fragment.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.schedule.FilterDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeFilterFragment.FilterDialogFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeFilterFragment {
  private FragmentBuildersModule_ContributeFilterFragment() {}

  /**
   * Keyed by FilterDialogFragment.class; a second binding with the same key in the same map would
   * fail the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(FilterDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FilterDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FilterDialogFragmentSubcomponent
      extends AndroidInjector<FilterDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FilterDialogFragment> {}
  }
}
