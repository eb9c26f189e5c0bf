/*
 * Supplies AppMetadata, which the AppModule builds from the Application. get() fetches the
 * Application from its provider and routes it through the static helper.
 */
package com.pelveria.msggo.di;

import android.app.Application;

import com.pelveria.msggo.utils.AppMetadata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppMetadataFactory implements Factory<AppMetadata> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideAppMetadataFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppMetadata get() {
    return provideAppMetadata(module, appProvider.get());
  }

  public static AppModule_ProvideAppMetadataFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvideAppMetadataFactory(module, appProvider);
  }

  public static AppMetadata provideAppMetadata(AppModule instance, Application app) {
    // A null return from the module becomes a NullPointerException here, so a missing AppMetadata
    // is not handed on to whoever injects it.
    return Preconditions.checkNotNullFromProvides(instance.provideAppMetadata(app));
  }
}
