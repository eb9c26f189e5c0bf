/*
 * Exposes a ScheduleDao derived from the AppDatabase by the AppModule. get() fetches the database
 * and then calls the static helper.
 */
package com.pelveria.msggo.di;

import com.pelveria.msggo.data.AppDatabase;
import com.pelveria.msggo.data.ScheduleDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideScheduleDaoFactory implements Factory<ScheduleDao> {
  private final AppModule module;

  private final Provider<AppDatabase> dbProvider;

  public AppModule_ProvideScheduleDaoFactory(AppModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ScheduleDao get() {
    // The database comes from the provider on every call, so this factory does not fix one DAO
    // instance.
    return provideScheduleDao(module, dbProvider.get());
  }

  public static AppModule_ProvideScheduleDaoFactory create(AppModule module,
      Provider<AppDatabase> dbProvider) {
    return new AppModule_ProvideScheduleDaoFactory(module, dbProvider);
  }

  public static ScheduleDao provideScheduleDao(AppModule instance, AppDatabase db) {
    // checkNotNullFromProvides turns a null DAO into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideScheduleDao(db));
  }
}
