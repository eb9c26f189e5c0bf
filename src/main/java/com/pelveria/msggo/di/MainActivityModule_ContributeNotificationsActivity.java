/*
 * Registers NotificationsActivity with Dagger's Android injection by declaring a subcomponent for
 * it and contributing that subcomponent's factory to the class-keyed map of injector factories, so
 * injecting a NotificationsActivity resolves to this factory.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.notifications.NotificationsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityModule_ContributeNotificationsActivity.NotificationsActivitySubcomponent.class)
public abstract class MainActivityModule_ContributeNotificationsActivity{

    /**
     * The private constructor keeps the module from being instantiated, since Dagger reads only
     * its annotations.
     */
    private MainActivityModule_ContributeNotificationsActivity() {}

    /**
     * Dagger implements this binding itself, casting the subcomponent factory to the wildcard
     * injector factory stored under the activity class key.
     */
    @Binds
    @IntoMap
    @ClassKey(NotificationsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NotificationsActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface NotificationsActivitySubcomponent extends AndroidInjector<NotificationsActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NotificationsActivity> {}
    }
}
