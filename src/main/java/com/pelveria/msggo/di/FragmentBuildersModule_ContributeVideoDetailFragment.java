/*
 * Provides dagger.android's injector for VideoDetailFragment. The module declares a dedicated
 * subcomponent and binds its factory into the class-keyed injector map, where a lookup by the
 * fragment's class finds it.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.video.detail.VideoDetailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeVideoDetailFragment.VideoDetailFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeVideoDetailFragment {
  private FragmentBuildersModule_ContributeVideoDetailFragment() {}

  /**
   * The parameter's type selects the factory; its name has no effect on the binding.
   */
  @Binds
  @IntoMap
  @ClassKey(VideoDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VideoDetailFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface VideoDetailFragmentSubcomponent extends AndroidInjector<VideoDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoDetailFragment> {}
  }
}
