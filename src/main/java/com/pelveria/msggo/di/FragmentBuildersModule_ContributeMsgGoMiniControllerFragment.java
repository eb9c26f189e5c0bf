/*
 * Wires MsgGoMiniControllerFragment into dagger.android. A lookup by the fragment's class in the
 * injector-factory map yields this subcomponent's factory, which builds a subcomponent for that
 * instance and injects its members.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.chromecast.MsgGoMiniControllerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeMsgGoMiniControllerFragment.MsgGoMiniControllerFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeMsgGoMiniControllerFragment {
  private FragmentBuildersModule_ContributeMsgGoMiniControllerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MsgGoMiniControllerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MsgGoMiniControllerFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent installs no modules of its own, so injected fields resolve from bindings
   * visible in the parent component.
   */
  @Subcomponent
  public interface MsgGoMiniControllerFragmentSubcomponent
      extends AndroidInjector<MsgGoMiniControllerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MsgGoMiniControllerFragment> {}
  }
}
