/*
 * Dagger factory whose get() gathers the application, Bus, DebugManager and EnvironmentManager
 * from their providers, in that order. It then calls the static provideGarlavoManager, which
 * invokes AppModule and throws if it returns null. The create method and the public constructor
 * build the same factory.
 */
package com.pelveria.msggo.di;

import android.app.Application;

import com.pelveria.msggo.managers.DebugManager;
import com.pelveria.msggo.managers.EnvironmentManager;
import com.pelveria.msggo.ui.video.managers.GarlavoManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a GarlavoManager built from the application, the Otto Bus, DebugManager and
 * EnvironmentManager. Nothing is cached here, so each get() calls the module again.
 */
public final class AppModule_ProvideGarlavoManagerFactory implements Factory<GarlavoManager> {
  /**
   * The module whose provideGarlavoManager method actually builds the manager.
   */
  private final AppModule module;

  private final Provider<Application> appProvider;

  private final Provider<Bus> busProvider;

  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  public AppModule_ProvideGarlavoManagerFactory(AppModule module, Provider<Application> appProvider,
      Provider<Bus> busProvider, Provider<DebugManager> debugManagerProvider,
      Provider<EnvironmentManager> environmentManagerProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.busProvider = busProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.environmentManagerProvider = environmentManagerProvider;
  }

  @Override
  public GarlavoManager get() {
    // Each provider's get() runs on every call, so their own scoping decides whether the
    // dependencies are shared.
    return provideGarlavoManager(module, appProvider.get(), busProvider.get(), debugManagerProvider.get(), environmentManagerProvider.get());
  }

  public static AppModule_ProvideGarlavoManagerFactory create(AppModule module,
      Provider<Application> appProvider, Provider<Bus> busProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<EnvironmentManager> environmentManagerProvider) {
    // Equivalent to the constructor; generated components use this entry point.
    return new AppModule_ProvideGarlavoManagerFactory(module, appProvider, busProvider, debugManagerProvider, environmentManagerProvider);
  }

  public static GarlavoManager provideGarlavoManager(AppModule instance, Application app, Bus bus,
      DebugManager debugManager, EnvironmentManager environmentManager) {
    // Lets code that already holds the four dependencies get a manager without providers, still
    // with the non-null check.
    return Preconditions.checkNotNull(instance.provideGarlavoManager(app, bus, debugManager, environmentManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
