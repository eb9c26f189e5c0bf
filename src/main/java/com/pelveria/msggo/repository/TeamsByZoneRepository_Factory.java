/*
 * Builds TeamsByZoneRepository objects on demand for injection. create and the constructor only
 * store the executor, service and config DAO providers. Every get call asks each provider for a
 * value and forwards the three, in constructor order, to newInstance, so repeated get calls yield
 * distinct repositories.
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
public final class TeamsByZoneRepository_Factory implements Factory<TeamsByZoneRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MsgService> msgServiceProvider;

  private final Provider<ConfigDao> configDaoProvider;

  public TeamsByZoneRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<ConfigDao> configDaoProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.msgServiceProvider = msgServiceProvider;
    this.configDaoProvider = configDaoProvider;
  }

  @Override
  public TeamsByZoneRepository get() {
    // Provider calls happen here, one per dependency, each time a repository is requested.
    return newInstance(appExecutorsProvider.get(), msgServiceProvider.get(), configDaoProvider.get());
  }

  public static TeamsByZoneRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<ConfigDao> configDaoProvider) {
    return new TeamsByZoneRepository_Factory(appExecutorsProvider, msgServiceProvider, configDaoProvider);
  }

  // Plain constructor call for code that has the dependencies in hand rather than providers.
  public static TeamsByZoneRepository newInstance(AppExecutors appExecutors, MsgService msgService, ConfigDao configDao) {
    return new TeamsByZoneRepository(appExecutors, msgService, configDao);
  }
}
