/*
 * Supplies a MsgService that the AppModule builds from a Gson instance. get() resolves Gson and
 * passes it through the static helper.
 */
package com.pelveria.msggo.di;

import com.google.gson.Gson;
import com.pelveria.msggo.api.MsgService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesMsgServiceFactory implements Factory<MsgService> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvidesMsgServiceFactory(AppModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MsgService get() {
    // Gson is requested afresh per call, and the service is not stored in this factory.
    return providesMsgService(module, gsonProvider.get());
  }

  public static AppModule_ProvidesMsgServiceFactory create(AppModule module,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvidesMsgServiceFactory(module, gsonProvider);
  }

  public static MsgService providesMsgService(AppModule instance, Gson gson) {
    // A null MsgService from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesMsgService(gson));
  }
}
