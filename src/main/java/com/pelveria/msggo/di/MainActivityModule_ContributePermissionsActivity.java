/*
 * Lets Dagger inject StartupPermissionsActivity by pairing a subcomponent for that activity with a
 * map entry keyed by its class, whose value is the subcomponent's factory.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.adobe.StartupPermissionsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityModule_ContributePermissionsActivity.StartupPermissionsActivitySubcomponent.class)
public abstract class MainActivityModule_ContributePermissionsActivity {

    private MainActivityModule_ContributePermissionsActivity() {}

    /**
     * Binding the same class key twice in one graph fails Dagger's map validation, so each
     * activity needs exactly one such contributing module.
     */
    @Binds
    @IntoMap
    @ClassKey(StartupPermissionsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(StartupPermissionsActivitySubcomponent.Factory builder);

    /**
     * The subcomponent installs no modules of its own, so the activity sees only bindings
     * inherited from the parent component.
     */
    @Subcomponent
    public interface StartupPermissionsActivitySubcomponent extends AndroidInjector<StartupPermissionsActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<StartupPermissionsActivity> {}
    }
}
