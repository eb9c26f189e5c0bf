/*
 * Wires SplashActivity into Android injection: the subcomponent declared below builds the
 * injector, and its factory is placed into the multibound map under the SplashActivity class key.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.splash.SplashActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.class)
public abstract class MainActivityModule_ContributeSplashActivity {
    private MainActivityModule_ContributeSplashActivity() {}

    /**
     * The class key must match the runtime class of the activity being injected, or the map lookup
     * finds no factory.
     */
    @Binds
    @IntoMap
    @ClassKey(SplashActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SplashActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SplashActivity> {}
    }
}
