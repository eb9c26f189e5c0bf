/*
 * Provides SharedPreferences built by the AppModule from the Application. These preferences are
 * the input of the DebugManager factory in this package, so they sit at the start of the
 * DebugManager to EnvironmentManager chain.
 */
package com.pelveria.msggo.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferences$app_productionReleaseFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideSharedPreferences$app_productionReleaseFactory(AppModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is fetched each time, and no SharedPreferences object is held by this
    // factory.
    return provideSharedPreferences$app_productionRelease(module, appProvider.get());
  }

  public static AppModule_ProvideSharedPreferences$app_productionReleaseFactory create(
      AppModule module, Provider<Application> appProvider) {
    return new AppModule_ProvideSharedPreferences$app_productionReleaseFactory(module, appProvider);
  }

  public static SharedPreferences provideSharedPreferences$app_productionRelease(AppModule instance,
      Application app) {
    // Null preferences are refused with a NullPointerException, so the DebugManager factory never
    // receives null from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences$app_productionRelease(app));
  }
}
