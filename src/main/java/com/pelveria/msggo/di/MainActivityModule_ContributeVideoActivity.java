/*
 * Adds VideoActivity to the class-keyed injector factory map, and unlike a bare subcomponent,
 * gives the activity's subcomponent FragmentBuildersModule.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.ui.video.VideoActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityModule_ContributeVideoActivity.VideoActivitySubcomponent.class)
public abstract class MainActivityModule_ContributeVideoActivity {

    private MainActivityModule_ContributeVideoActivity() {}

    @Binds
    @IntoMap
    @ClassKey(VideoActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoActivitySubcomponent.Factory builder);

    /**
     * Installing FragmentBuildersModule here makes its bindings available only to injection
     * performed through this subcomponent and its children, not to the parent component.
     */
    @Subcomponent(modules = FragmentBuildersModule.class)
    public interface VideoActivitySubcomponent extends AndroidInjector<VideoActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VideoActivity> {}
    }
}
