/*
 * Builds an AdobeHeartbeat from four inputs, each from its own provider: the Application, a Gson
 * instance, an OkHttpClient and an EnvironmentManager. The constructor or create() stores the
 * module and providers. get() resolves all four and passes them through the static helper, which
 * calls the module and rejects a null result. Nothing is cached here, so each get() returns
 * whatever a fresh module call produces.
 */
package com.pelveria.msggo.di;

import android.app.Application;

import com.google.gson.Gson;
import com.pelveria.msggo.managers.EnvironmentManager;
import com.pelveria.msggo.ui.video.managers.AdobeHeartbeat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AdobeModule_ProvideAdobeHeartbeatFactory implements Factory<AdobeHeartbeat> {
  private final AdobeModule module;

  private final Provider<Application> appProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  public AdobeModule_ProvideAdobeHeartbeatFactory(AdobeModule module,
      Provider<Application> appProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EnvironmentManager> environmentManagerProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.environmentManagerProvider = environmentManagerProvider;
  }

  @Override
  public AdobeHeartbeat get() {
    // Providers are read in argument order: application, Gson, HTTP client, then environment
    // manager. An exception from any of them stops the call before the module is reached.
    return provideAdobeHeartbeat(module, appProvider.get(), gsonProvider.get(), okHttpClientProvider.get(), environmentManagerProvider.get());
  }

  public static AdobeModule_ProvideAdobeHeartbeatFactory create(AdobeModule module,
      Provider<Application> appProvider, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<EnvironmentManager> environmentManagerProvider) {
    return new AdobeModule_ProvideAdobeHeartbeatFactory(module, appProvider, gsonProvider, okHttpClientProvider, environmentManagerProvider);
  }

  public static AdobeHeartbeat provideAdobeHeartbeat(AdobeModule instance, Application app,
      Gson gson, OkHttpClient okHttpClient, EnvironmentManager environmentManager) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideAdobeHeartbeat(app, gson, okHttpClient, environmentManager));
  }
}
