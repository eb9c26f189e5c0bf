/*
 * Supplies a StringProvider that the AppModule builds from the Application. get() fetches the
 * Application and routes it through the static helper, which checks the result.
 */
package com.pelveria.msggo.di;

import android.app.Application;

import com.pelveria.msggo.utils.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStringProviderFactory implements Factory<StringProvider> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideStringProviderFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public StringProvider get() {
    // The Application provider is read on each call, and reuse of one StringProvider depends on
    // the provider wiring.
    return provideStringProvider(module, appProvider.get());
  }

  public static AppModule_ProvideStringProviderFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvideStringProviderFactory(module, appProvider);
  }

  public static StringProvider provideStringProvider(AppModule instance, Application app) {
    // A null StringProvider from the module results in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStringProvider(app));
  }
}
