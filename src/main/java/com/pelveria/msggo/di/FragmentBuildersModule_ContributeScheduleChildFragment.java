/*
 * Binds ScheduleChildFragment's subcomponent factory into the class-keyed map that dagger.android
 * reads when injecting. That fragment then gets its members from a subcomponent created for each
 * instance.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.schedule.ScheduleChildFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeScheduleChildFragment.ScheduleChildFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeScheduleChildFragment {
  private FragmentBuildersModule_ContributeScheduleChildFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ScheduleChildFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ScheduleChildFragmentSubcomponent.Factory builder);

  /**
   * With no modules or scope of its own, the subcomponent sees the bindings of its parent plus the
   * fragment instance.
   */
  @Subcomponent
  public interface ScheduleChildFragmentSubcomponent
      extends AndroidInjector<ScheduleChildFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScheduleChildFragment> {}
  }
}
