/*
 * Dagger factory that builds a FreeWheelManager from four provided dependencies. get() resolves
 * the application, EnvironmentManager, OkHttpClient and ConfigDao providers, in that order, and
 * passes them with the module to the static provideFreeWheelManager. That static method does the
 * real work of calling AppModule.provideFreeWheelManager and refusing a null result. The factory
 * holds no instance of its own, so each get() can produce a new manager.
 */
package com.pelveria.msggo.di;

import android.app.Application;

import com.pelveria.msggo.data.ConfigDao;
import com.pelveria.msggo.managers.EnvironmentManager;
import com.pelveria.msggo.ui.video.managers.FreeWheelManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideFreeWheelManagerFactory implements Factory<FreeWheelManager> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ConfigDao> configDaoProvider;

  public AppModule_ProvideFreeWheelManagerFactory(AppModule module,
      Provider<Application> appProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ConfigDao> configDaoProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.configDaoProvider = configDaoProvider;
  }

  @Override
  public FreeWheelManager get() {
    // The providers are called left to right before the module runs, so an exception from any of
    // them stops construction before AppModule is called.
    return provideFreeWheelManager(module, appProvider.get(), environmentManagerProvider.get(), okHttpClientProvider.get(), configDaoProvider.get());
  }

  public static AppModule_ProvideFreeWheelManagerFactory create(AppModule module,
      Provider<Application> appProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ConfigDao> configDaoProvider) {
    // Static create lets a generated component wire the providers without calling the constructor
    // directly.
    return new AppModule_ProvideFreeWheelManagerFactory(module, appProvider, environmentManagerProvider, okHttpClientProvider, configDaoProvider);
  }

  public static FreeWheelManager provideFreeWheelManager(AppModule instance, Application app,
      EnvironmentManager environmentManager, OkHttpClient okHttpClient, ConfigDao configDao) {
    // A null from AppModule.provideFreeWheelManager turns into a NullPointerException here rather
    // than reaching callers.
    return Preconditions.checkNotNull(instance.provideFreeWheelManager(app, environmentManager, okHttpClient, configDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
