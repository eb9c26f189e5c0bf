/*
 * Creates the MixpanelAPI from the Application and the EnvironmentManager through the AppModule.
 * Its output is the type the MixpanelManager factory takes, so the chain runs environment manager,
 * then Mixpanel API, then Mixpanel manager.
 */
package com.pelveria.msggo.di;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.pelveria.msggo.managers.EnvironmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMixpanelApiFactory implements Factory<MixpanelAPI> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  public AppModule_ProvideMixpanelApiFactory(AppModule module, Provider<Application> appProvider,
      Provider<EnvironmentManager> environmentManagerProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.environmentManagerProvider = environmentManagerProvider;
  }

  @Override
  public MixpanelAPI get() {
    // Application is resolved before EnvironmentManager because arguments are evaluated left to
    // right.
    return provideMixpanelApi(module, appProvider.get(), environmentManagerProvider.get());
  }

  public static AppModule_ProvideMixpanelApiFactory create(AppModule module,
      Provider<Application> appProvider,
      Provider<EnvironmentManager> environmentManagerProvider) {
    return new AppModule_ProvideMixpanelApiFactory(module, appProvider, environmentManagerProvider);
  }

  public static MixpanelAPI provideMixpanelApi(AppModule instance, Application app,
      EnvironmentManager environmentManager) {
    // If the module yields null, a NullPointerException is thrown here instead of surfacing later
    // in analytics calls.
    return Preconditions.checkNotNullFromProvides(instance.provideMixpanelApi(app, environmentManager));
  }
}
