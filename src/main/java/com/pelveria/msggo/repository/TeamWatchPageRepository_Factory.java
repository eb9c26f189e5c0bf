/*
 * Supplies TeamWatchPageRepository instances to the dependency graph. The three providers are held
 * until get is called. get then takes one AppExecutors, one MsgService and one ConfigDao, in the
 * constructor's order, and hands them to newInstance, so each call builds a separate repository.
 */
package com.pelveria.msggo.repository;

import com.pelveria.msggo.AppExecutors;
import com.pelveria.msggo.api.MsgService;
import com.pelveria.msggo.data.ConfigDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TeamWatchPageRepository_Factory implements Factory<TeamWatchPageRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MsgService> msgServiceProvider;

  // The DAO is requested only inside get, so nothing is resolved when the factory itself is built.
  private final Provider<ConfigDao> configDaoProvider;

  public TeamWatchPageRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<ConfigDao> configDaoProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.msgServiceProvider = msgServiceProvider;
    this.configDaoProvider = configDaoProvider;
  }

  @Override
  public TeamWatchPageRepository get() {
    return newInstance(appExecutorsProvider.get(), msgServiceProvider.get(), configDaoProvider.get());
  }

  public static TeamWatchPageRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<ConfigDao> configDaoProvider) {
    return new TeamWatchPageRepository_Factory(appExecutorsProvider, msgServiceProvider, configDaoProvider);
  }

  // Lets a caller that already holds all three dependencies build the repository without any
  // providers.
  public static TeamWatchPageRepository newInstance(AppExecutors appExecutors, MsgService msgService, ConfigDao configDao) {
    return new TeamWatchPageRepository(appExecutors, msgService, configDao);
  }
}
