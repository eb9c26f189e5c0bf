/*
 * Supplies an AccessEnabler to the dependency graph by taking an Application and an
 * EnvironmentManager from two providers and handing them to an AdobeModule method. get() and the
 * static helper share one path: get() resolves both providers, then the helper makes the module
 * call.
 */
package com.pelveria.msggo.di;

import android.app.Application;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.pelveria.msggo.managers.EnvironmentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdobeModule_ProvideAccessEnabler$app_productionReleaseFactory implements Factory<AccessEnabler> {
  private final AdobeModule module;

  private final Provider<Application> appProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  public AdobeModule_ProvideAccessEnabler$app_productionReleaseFactory(AdobeModule module,
      Provider<Application> appProvider,
      Provider<EnvironmentManager> environmentManagerProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.environmentManagerProvider = environmentManagerProvider;
  }

  @Override
  public AccessEnabler get() {
    // Java evaluates arguments left to right, so the Application is fetched before the
    // EnvironmentManager, and both are fetched again on every call.
    return provideAccessEnabler$app_productionRelease(module, appProvider.get(), environmentManagerProvider.get());
  }

  public static AdobeModule_ProvideAccessEnabler$app_productionReleaseFactory create(
      AdobeModule module, Provider<Application> appProvider,
      Provider<EnvironmentManager> environmentManagerProvider) {
    return new AdobeModule_ProvideAccessEnabler$app_productionReleaseFactory(module, appProvider, environmentManagerProvider);
  }

  public static AccessEnabler provideAccessEnabler$app_productionRelease(AdobeModule instance,
      Application app, EnvironmentManager environmentManager) {
    // Unlike the other factories in this package, the result does not pass through a null check,
    // so whatever the module returns, null included, reaches the caller.
    return instance.provideAccessEnabler$app_productionRelease(app, environmentManager);
  }
}
