/*
 * Supplies a SharedPrefDatabase, which the AppModule builds from the Application. get() resolves
 * the Application and delegates to the static helper.
 */
package com.pelveria.msggo.di;

import android.app.Application;

import com.pelveria.msggo.data.SharedPrefDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPrefDatabaseFactory implements Factory<SharedPrefDatabase> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideSharedPrefDatabaseFactory(AppModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPrefDatabase get() {
    // Only the Application is needed, so the sole dependency is one provider read per call.
    return provideSharedPrefDatabase(module, appProvider.get());
  }

  public static AppModule_ProvideSharedPrefDatabaseFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvideSharedPrefDatabaseFactory(module, appProvider);
  }

  public static SharedPrefDatabase provideSharedPrefDatabase(AppModule instance, Application app) {
    // A null SharedPrefDatabase from the module triggers a NullPointerException here rather than
    // at a later use.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPrefDatabase(app));
  }
}
