/*
 * Makes SettingsSignoutFragment injectable. The module declares a subcomponent for it and binds
 * that subcomponent's factory into the class-keyed map of injector factories used by
 * dagger.android.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.adobe.SettingsSignoutFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeSignoutFragment.SettingsSignoutFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeSignoutFragment {
  private FragmentBuildersModule_ContributeSignoutFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SettingsSignoutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsSignoutFragmentSubcomponent.Factory builder);

  /**
   * Each injection builds one of these for the fragment instance passed to the factory, then
   * injects that instance's members.
   */
  @Subcomponent
  public interface SettingsSignoutFragmentSubcomponent
      extends AndroidInjector<SettingsSignoutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsSignoutFragment> {}
  }
}
