/*
 * Makes MvpdNotificationFragment injectable through dagger.android by registering a subcomponent
 * factory in the class-keyed injector map. When the fragment asks to be injected, its class finds
 * that factory, which creates a subcomponent and injects the instance.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.adobe.MvpdNotificationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBuildersModule_ContributeMvpdNotificationFragment.MvpdNotificationFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeMvpdNotificationFragment {
  private FragmentBuildersModule_ContributeMvpdNotificationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MvpdNotificationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MvpdNotificationFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MvpdNotificationFragmentSubcomponent
      extends AndroidInjector<MvpdNotificationFragment> {
    /**
     * The factory's create method takes the fragment instance itself, which becomes a binding
     * inside the subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MvpdNotificationFragment> {}
  }
}
