/*
 * Hooks ScheduleFragment into dagger.android. Its subcomponent is listed on the module, and the
 * subcomponent's factory is bound into the injector-factory map under ScheduleFragment.class for
 * lookup at injection time.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.schedule.ScheduleFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here lets Dagger create the Factory that the binding below refers to.
 */
@Module(subcomponents = FragmentBuildersModule_ContributeScheduleFragment.ScheduleFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeScheduleFragment {
  private FragmentBuildersModule_ContributeScheduleFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ScheduleFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ScheduleFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ScheduleFragmentSubcomponent extends AndroidInjector<ScheduleFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ScheduleFragment> {}
  }
}
