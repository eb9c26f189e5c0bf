/*
 * Registers OnboardingLoadingActivity with dagger.android. The module declares an activity
 * subcomponent and binds its factory into the class-keyed injector map, so injecting the activity
 * creates a subcomponent for that instance.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.adobe.OnboardingLoadingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivityModule_ContributeAdobeLoadingAcitvity.OnboardingLoadingActivitySubcomponent.class)
public abstract class MainActivityModule_ContributeAdobeLoadingAcitvity {
  private MainActivityModule_ContributeAdobeLoadingAcitvity() {}

  @Binds
  @IntoMap
  @ClassKey(OnboardingLoadingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnboardingLoadingActivitySubcomponent.Factory builder);

  /**
   * This subcomponent installs no modules, so it adds no fragment injectors beneath the activity.
   */
  @Subcomponent
  public interface OnboardingLoadingActivitySubcomponent
      extends AndroidInjector<OnboardingLoadingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnboardingLoadingActivity> {}
  }
}
