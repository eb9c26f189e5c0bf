/*
 * Makes AdobePassProviderActivity injectable through dagger.android by binding its subcomponent's
 * factory into the injector map under the activity's class. Each injection of the activity creates
 * one subcomponent for it.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.adobe.AdobePassProviderActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent.class)
public abstract class MainActivityModule_ContributeAdobeProviderActivity {
  private MainActivityModule_ContributeAdobeProviderActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AdobePassProviderActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdobePassProviderActivitySubcomponent.Factory builder);

  /**
   * No modules are installed, so apart from the activity instance, dependencies resolve from the
   * parent component.
   */
  @Subcomponent
  public interface AdobePassProviderActivitySubcomponent
      extends AndroidInjector<AdobePassProviderActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AdobePassProviderActivity> {}
  }
}
