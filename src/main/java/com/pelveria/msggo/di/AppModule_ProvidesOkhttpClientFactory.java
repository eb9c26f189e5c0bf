/*
 * Provides an OkHttpClient, which the heartbeat factory in this package takes as input. The module
 * method has no parameters, so the factory holds no providers.
 */
package com.pelveria.msggo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class AppModule_ProvidesOkhttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  public AppModule_ProvidesOkhttpClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // With no dependencies, each call goes straight to the module.
    return providesOkhttpClient(module);
  }

  public static AppModule_ProvidesOkhttpClientFactory create(AppModule module) {
    return new AppModule_ProvidesOkhttpClientFactory(module);
  }

  public static OkHttpClient providesOkhttpClient(AppModule instance) {
    // A null client is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesOkhttpClient());
  }
}
