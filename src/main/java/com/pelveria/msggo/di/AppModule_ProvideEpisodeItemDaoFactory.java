/*
 * Produces an EpisodeItemDao from the AppDatabase through the AppModule. get() resolves the
 * database and delegates to the static helper, which adds the null check.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.data.AppDatabase;
import com.pelveria.msggo.data.EpisodeItemDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEpisodeItemDaoFactory implements Factory<EpisodeItemDao> {
  private final AppModule module;

  private final Provider<AppDatabase> dbProvider;

  public AppModule_ProvideEpisodeItemDaoFactory(AppModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public EpisodeItemDao get() {
    // The database provider is consulted again on each call, and this factory caches no DAO.
    return provideEpisodeItemDao(module, dbProvider.get());
  }

  public static AppModule_ProvideEpisodeItemDaoFactory create(AppModule module,
      Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideEpisodeItemDaoFactory(module, dbProvider);
  }

  public static EpisodeItemDao provideEpisodeItemDao(AppModule instance, AppDatabase db) {
    // Null from the module raises a NullPointerException, so injected EpisodeItemDao fields are
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.provideEpisodeItemDao(db));
  }
}
