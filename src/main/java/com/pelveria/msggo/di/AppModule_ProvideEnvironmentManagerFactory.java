/*
 * Turns a DebugManager into an EnvironmentManager through the AppModule. The access enabler,
 * heartbeat and Mixpanel API factories here each take an EnvironmentManager provider, so a failure
 * in this step stops each of them.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.managers.DebugManager;
import com.pelveria.msggo.managers.EnvironmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEnvironmentManagerFactory implements Factory<EnvironmentManager> {
  private final AppModule module;

  private final Provider<DebugManager> debugManagerProvider;

  public AppModule_ProvideEnvironmentManagerFactory(AppModule module,
      Provider<DebugManager> debugManagerProvider) {
    this.module = module;
    this.debugManagerProvider = debugManagerProvider;
  }

  @Override
  public EnvironmentManager get() {
    // The DebugManager is obtained first. An exception it throws propagates out of get() before
    // the module is invoked.
    return provideEnvironmentManager(module, debugManagerProvider.get());
  }

  public static AppModule_ProvideEnvironmentManagerFactory create(AppModule module,
      Provider<DebugManager> debugManagerProvider) {
    return new AppModule_ProvideEnvironmentManagerFactory(module, debugManagerProvider);
  }

  public static EnvironmentManager provideEnvironmentManager(AppModule instance,
      DebugManager debugManager) {
    // A null EnvironmentManager is rejected with a NullPointerException instead of reaching the
    // factories that depend on it.
    return Preconditions.checkNotNullFromProvides(instance.provideEnvironmentManager(debugManager));
  }
}
