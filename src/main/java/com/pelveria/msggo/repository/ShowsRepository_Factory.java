/*
 * Supplies ShowsRepository instances for dependency injection. create wraps the two providers.
 * Each get call pulls an AppExecutors and a MsgService from them and passes both to newInstance,
 * which runs the constructor. Every get therefore returns a new repository, and whether those
 * dependencies are shared depends on the providers given to create.
 */
package com.pelveria.msggo.repository;

import com.pelveria.msggo.AppExecutors;
import com.pelveria.msggo.api.MsgService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowsRepository_Factory implements Factory<ShowsRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MsgService> msgServiceProvider;

  public ShowsRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<MsgService> msgServiceProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.msgServiceProvider = msgServiceProvider;
  }

  @Override
  public ShowsRepository get() {
    return newInstance(appExecutorsProvider.get(), msgServiceProvider.get());
  }

  public static ShowsRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<MsgService> msgServiceProvider) {
    return new ShowsRepository_Factory(appExecutorsProvider, msgServiceProvider);
  }

  public static ShowsRepository newInstance(AppExecutors appExecutors, MsgService msgService) {
    return new ShowsRepository(appExecutors, msgService);
  }
}
