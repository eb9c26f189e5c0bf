/*
 * Registers WelcomeActivity with dagger.android. The module declares its subcomponent and maps
 * WelcomeActivity.class to that subcomponent's factory, which is looked up when the activity asks
 * to be injected.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.adobe.WelcomeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivityModule_ContributeAdobeWelcomeActivity.WelcomeActivitySubcomponent.class)
public abstract class MainActivityModule_ContributeAdobeWelcomeActivity {
  private MainActivityModule_ContributeAdobeWelcomeActivity() {}

  /**
   * The abstract method has no body; Dagger supplies the Factory it creates for the declared
   * subcomponent as the map value.
   */
  @Binds
  @IntoMap
  @ClassKey(WelcomeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WelcomeActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface WelcomeActivitySubcomponent extends AndroidInjector<WelcomeActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WelcomeActivity> {}
  }
}
