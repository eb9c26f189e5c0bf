/*
 * Registers injection for DebugPanelFragment by binding its subcomponent factory into the
 * class-keyed injector map. The key is DebugPanelFragment even though the module name says Debug.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.adobe.DebugPanelFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declaring the subcomponent here lets its Factory be bound below.
 */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeDebugFragment.DebugPanelFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeDebugFragment {
  /**
   * The private constructor keeps this declaration-only class from being instantiated.
   */
  private FragmentBuildersModule_ContributeDebugFragment() {
  }

  /**
   * The ClassKey must be the fragment class that is passed to injection, or the lookup finds no
   * factory.
   */
  @Binds
  @IntoMap
  @ClassKey(DebugPanelFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DebugPanelFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DebugPanelFragmentSubcomponent extends AndroidInjector<DebugPanelFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DebugPanelFragment> {
    }
  }
}
