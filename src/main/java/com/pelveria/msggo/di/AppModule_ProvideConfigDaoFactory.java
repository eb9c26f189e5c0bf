/*
 * Yields a ConfigDao by passing the AppDatabase from its provider to the AppModule. The static
 * helper performs the module call so that get() and direct callers follow the same path.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.data.AppDatabase;
import com.pelveria.msggo.data.ConfigDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideConfigDaoFactory implements Factory<ConfigDao> {
  private final AppModule module;

  private final Provider<AppDatabase> dbProvider;

  public AppModule_ProvideConfigDaoFactory(AppModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ConfigDao get() {
    // Each call resolves the database provider again. Whether the same database comes back depends
    // on how that provider was built.
    return provideConfigDao(module, dbProvider.get());
  }

  public static AppModule_ProvideConfigDaoFactory create(AppModule module,
      Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideConfigDaoFactory(module, dbProvider);
  }

  public static ConfigDao provideConfigDao(AppModule instance, AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigDao(db));
  }
}
