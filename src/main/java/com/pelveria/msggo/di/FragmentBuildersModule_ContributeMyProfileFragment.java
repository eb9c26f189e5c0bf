/*
 * Registers MyProfileFragment with dagger.android. The module declares a per-fragment subcomponent
 * and binds its factory into the injector map under MyProfileFragment.class, so injecting that
 * fragment goes through this subcomponent.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.more.myprofile.MyProfileFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeMyProfileFragment.MyProfileFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeMyProfileFragment {
  private FragmentBuildersModule_ContributeMyProfileFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MyProfileFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyProfileFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MyProfileFragmentSubcomponent extends AndroidInjector<MyProfileFragment> {
    /**
     * Each injection request creates a fresh subcomponent through this factory for the given
     * fragment instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyProfileFragment> {}
  }
}
