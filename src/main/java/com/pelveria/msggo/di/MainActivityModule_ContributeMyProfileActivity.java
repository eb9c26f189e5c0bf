/*
 * Registers MyProfileActivity with dagger.android. Its subcomponent factory is bound into the
 * class-keyed injector map, and the subcomponent installs FragmentBuildersModule so bindings from
 * that module resolve inside it.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.more.myprofile.MyProfileActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.class)
public abstract class MainActivityModule_ContributeMyProfileActivity {
  private MainActivityModule_ContributeMyProfileActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MyProfileActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyProfileActivitySubcomponent.Factory builder);

  /**
   * Installing FragmentBuildersModule makes this subcomponent the parent of any subcomponents that
   * module declares.
   */
  @Subcomponent(
      modules = FragmentBuildersModule.class
  )
  public interface MyProfileActivitySubcomponent extends AndroidInjector<MyProfileActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyProfileActivity> {}
  }
}
