/*
 * Registers how an AlertsCenterFragment is injected. A subcomponent factory is bound into a map
 * keyed by the fragment class, and dagger.android looks up that map when injection is requested.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.more.alertscenter.AlertsCenterFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here makes its Factory available for the binding below.
 */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeAlertsCenterFragment.AlertsCenterFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeAlertsCenterFragment {
  /**
   * The private constructor prevents instantiation, since the class only carries binding
   * declarations.
   */
  private FragmentBuildersModule_ContributeAlertsCenterFragment() {
  }

  /**
   * IntoMap with ClassKey adds one entry per fragment class. Dagger rejects a second binding with
   * the same key in that map.
   */
  @Binds
  @IntoMap
  @ClassKey(AlertsCenterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AlertsCenterFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent injects a single AlertsCenterFragment, and its Factory creates one per
   * instance.
   */
  @Subcomponent
  public interface AlertsCenterFragmentSubcomponent extends AndroidInjector<AlertsCenterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AlertsCenterFragment> {
    }
  }
}
