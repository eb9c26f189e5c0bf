/*
 * Provides the DebugManager by reading SharedPreferences from a provider and passing them to the
 * AppModule. Its input is the type the SharedPreferences factory in this package produces, and its
 * output is the type the EnvironmentManager factory takes.
 */
package com.pelveria.msggo.di;

import android.content.SharedPreferences;

import com.pelveria.msggo.managers.DebugManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDebugManager$app_productionReleaseFactory implements Factory<DebugManager> {
  private final AppModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public AppModule_ProvideDebugManager$app_productionReleaseFactory(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DebugManager get() {
    // Preferences are fetched on each call, so every get() makes its own module call.
    return provideDebugManager$app_productionRelease(module, preferencesProvider.get());
  }

  public static AppModule_ProvideDebugManager$app_productionReleaseFactory create(AppModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new AppModule_ProvideDebugManager$app_productionReleaseFactory(module, preferencesProvider);
  }

  public static DebugManager provideDebugManager$app_productionRelease(AppModule instance,
      SharedPreferences preferences) {
    // The provider name ends in the same suffix as the module method it calls, and the two must
    // match for the call to compile.
    return Preconditions.checkNotNullFromProvides(instance.provideDebugManager$app_productionRelease(preferences));
  }
}
