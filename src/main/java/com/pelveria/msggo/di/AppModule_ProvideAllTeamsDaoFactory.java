/*
 * Exposes a TeamDao by taking the AppDatabase from its provider and asking the AppModule to derive
 * the DAO from it. get() delegates to the static helper, which also rejects a null DAO.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.data.AppDatabase;
import com.pelveria.msggo.data.TeamDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAllTeamsDaoFactory implements Factory<TeamDao> {
  private final AppModule module;

  private final Provider<AppDatabase> dbProvider;

  public AppModule_ProvideAllTeamsDaoFactory(AppModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public TeamDao get() {
    // The database is requested on every call and the DAO is not kept, so any reuse depends on the
    // provider and module passed in.
    return provideAllTeamsDao(module, dbProvider.get());
  }

  public static AppModule_ProvideAllTeamsDaoFactory create(AppModule module,
      Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideAllTeamsDaoFactory(module, dbProvider);
  }

  public static TeamDao provideAllTeamsDao(AppModule instance, AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.provideAllTeamsDao(db));
  }
}
