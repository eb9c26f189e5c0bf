/*
 * Registers InactiveProviderActivity with dagger.android and installs FragmentBuildersModule in
 * its subcomponent, so bindings from that module are available within the activity's subcomponent.
 * The factory is bound into the class-keyed injector map under InactiveProviderActivity.class.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.adobe.InactiveProviderActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivityModule_ContributeInactiveProviderActivity.InactiveProviderActivitySubcomponent.class)
public abstract class MainActivityModule_ContributeInactiveProviderActivity {
  private MainActivityModule_ContributeInactiveProviderActivity() {}

  @Binds
  @IntoMap
  @ClassKey(InactiveProviderActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InactiveProviderActivitySubcomponent.Factory builder);

  /**
   * Bindings from FragmentBuildersModule installed here live in this activity's subcomponent,
   * which is created anew for each injection.
   */
  @Subcomponent(
      modules = FragmentBuildersModule.class
  )
  public interface InactiveProviderActivitySubcomponent
      extends AndroidInjector<InactiveProviderActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InactiveProviderActivity> {}
  }
}
