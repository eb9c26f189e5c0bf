/*
 * Provides the injector for MsgNetworksFragment. The module declares its subcomponent and binds
 * that subcomponent's factory, under the fragment's class, into a map of injector factories.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.msgnetworks.MsgNetworksFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeMsgnFragment.MsgNetworksFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeMsgnFragment {
  private FragmentBuildersModule_ContributeMsgnFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MsgNetworksFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MsgNetworksFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MsgNetworksFragmentSubcomponent extends AndroidInjector<MsgNetworksFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MsgNetworksFragment> {}
  }
}
