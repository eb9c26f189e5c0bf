/*
 * Connects VideoModuleFragment to dagger.android. A lookup by VideoModuleFragment.class in the
 * injector-factory map returns the factory declared here, which creates a subcomponent for the
 * given instance and injects it.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.video.detail.VideoModuleFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeVideoModuleFragment.VideoModuleFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeVideoModuleFragment {
  private FragmentBuildersModule_ContributeVideoModuleFragment() {}

  @Binds
  @IntoMap
  @ClassKey(VideoModuleFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VideoModuleFragmentSubcomponent.Factory builder);

  /**
   * Having no modules, this subcomponent resolves the fragment's dependencies from its parent's
   * bindings.
   */
  @Subcomponent
  public interface VideoModuleFragmentSubcomponent extends AndroidInjector<VideoModuleFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoModuleFragment> {}
  }
}
