/*
 * Lets dagger.android inject MoreFragment. It puts the factory of a dedicated subcomponent into
 * the multibound map of injector factories, keyed by the fragment's class.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.more.MoreFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeMoreFragment.MoreFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeMoreFragment {
  /**
   * The module holds only abstract bindings, so the private constructor keeps it from being
   * instantiated.
   */
  private FragmentBuildersModule_ContributeMoreFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MoreFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MoreFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MoreFragmentSubcomponent extends AndroidInjector<MoreFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MoreFragment> {}
  }
}
