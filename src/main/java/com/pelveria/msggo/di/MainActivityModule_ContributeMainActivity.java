/*
 * Registers how MainActivity is injected. The subcomponent's Factory is bound into the map of
 * injector factories under MainActivity's class. AndroidInjection.inject looks that entry up when
 * AppInjector handles the activity, and the subcomponent carries FragmentBuildersModule for its
 * bindings.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityModule_ContributeMainActivity.MainActivitySubcomponent.class)
public abstract class MainActivityModule_ContributeMainActivity {
    /**
     * Never instantiated; only its annotations are used.
     */
    private MainActivityModule_ContributeMainActivity() {}

    /**
     * The ClassKey must name the activity being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

    @Subcomponent(modules = FragmentBuildersModule.class)
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MainActivity> {}
    }
}
