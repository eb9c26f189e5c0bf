/*
 * Builds the AppDatabase from the Application through the AppModule. That database is what all
 * four DAO factories in this package take as input: teams, config, episode items and schedule.
 */
package com.pelveria.msggo.di;

import android.app.Application;

import com.pelveria.msggo.data.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesMsgDbFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvidesMsgDbFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppDatabase get() {
    // Each get() calls the module again, so whether one database is shared is decided by how this
    // factory's provider is used.
    return providesMsgDb(module, appProvider.get());
  }

  public static AppModule_ProvidesMsgDbFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvidesMsgDbFactory(module, appProvider);
  }

  public static AppDatabase providesMsgDb(AppModule instance, Application app) {
    // A null database is rejected here before any DAO factory receives it.
    return Preconditions.checkNotNullFromProvides(instance.providesMsgDb(app));
  }
}
