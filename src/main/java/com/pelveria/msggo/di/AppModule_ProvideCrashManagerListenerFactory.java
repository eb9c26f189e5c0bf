/*
 * Dagger factory that yields MSGCrashManagerListener instances. get() asks appMetadataProvider for
 * an AppMetadata on each call and hands it to the static provideCrashManagerListener, which calls
 * AppModule and rejects a null result.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.utils.AppMetadata;
import com.pelveria.msggo.utils.MSGCrashManagerListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCrashManagerListenerFactory implements Factory<MSGCrashManagerListener> {
  private final AppModule module;

  private final Provider<AppMetadata> appMetadataProvider;

  public AppModule_ProvideCrashManagerListenerFactory(AppModule module,
      Provider<AppMetadata> appMetadataProvider) {
    this.module = module;
    this.appMetadataProvider = appMetadataProvider;
  }

  @Override
  public MSGCrashManagerListener get() {
    // Whether AppMetadata is shared or fresh depends on the provider passed in, not on this
    // factory.
    return provideCrashManagerListener(module, appMetadataProvider.get());
  }

  public static AppModule_ProvideCrashManagerListenerFactory create(AppModule module,
      Provider<AppMetadata> appMetadataProvider) {
    return new AppModule_ProvideCrashManagerListenerFactory(module, appMetadataProvider);
  }

  public static MSGCrashManagerListener provideCrashManagerListener(AppModule instance,
      AppMetadata appMetadata) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(instance.provideCrashManagerListener(appMetadata), "Cannot return null from a non-@Nullable @Provides method");
  }
}
