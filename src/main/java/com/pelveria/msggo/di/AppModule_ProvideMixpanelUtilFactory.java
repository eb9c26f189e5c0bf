/*
 * Supplies a MixpanelManager that the AppModule builds from the Application and a MixpanelAPI. The
 * MixpanelAPI type is the one produced by the Mixpanel API factory in this package, which in turn
 * needs the EnvironmentManager.
 */
package com.pelveria.msggo.di;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.pelveria.msggo.analytics.MixpanelManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMixpanelUtilFactory implements Factory<MixpanelManager> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  private final Provider<MixpanelAPI> mixpanelAPIProvider;

  public AppModule_ProvideMixpanelUtilFactory(AppModule module, Provider<Application> appProvider,
      Provider<MixpanelAPI> mixpanelAPIProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.mixpanelAPIProvider = mixpanelAPIProvider;
  }

  @Override
  public MixpanelManager get() {
    // Resolving the MixpanelAPI provider may run that factory's own module call first, so creation
    // cost and failures there surface here.
    return provideMixpanelUtil(module, appProvider.get(), mixpanelAPIProvider.get());
  }

  public static AppModule_ProvideMixpanelUtilFactory create(AppModule module,
      Provider<Application> appProvider, Provider<MixpanelAPI> mixpanelAPIProvider) {
    return new AppModule_ProvideMixpanelUtilFactory(module, appProvider, mixpanelAPIProvider);
  }

  public static MixpanelManager provideMixpanelUtil(AppModule instance, Application app,
      MixpanelAPI mixpanelAPI) {
    // The module method is named provideMixpanelUtil yet returns a MixpanelManager. A null result
    // is rejected.
    return Preconditions.checkNotNullFromProvides(instance.provideMixpanelUtil(app, mixpanelAPI));
  }
}
