/*
 * Makes WelcomeFragment injectable through dagger.android. Its subcomponent is declared on the
 * module, and that subcomponent's factory goes into the class-keyed injector-factory map.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.adobe.WelcomeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeWelcomeFragment.WelcomeFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeWelcomeFragment {
  private FragmentBuildersModule_ContributeWelcomeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(WelcomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WelcomeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface WelcomeFragmentSubcomponent extends AndroidInjector<WelcomeFragment> {
    /**
     * Calling create with a WelcomeFragment returns an injector whose inject call fills that
     * fragment's members.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WelcomeFragment> {}
  }
}
