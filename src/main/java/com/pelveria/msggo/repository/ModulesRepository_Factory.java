/*
 * Creates ModulesRepository instances for injection. get() reads the executor, service and DAO
 * providers on each call and hands the values to newInstance, so every call yields a new
 * repository.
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
public final class ModulesRepository_Factory implements Factory<ModulesRepository> {
  // Providers are stored rather than values, so nothing is resolved until get() runs.
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MsgService> msgServiceProvider;

  private final Provider<ConfigDao> configDaoProvider;

  public ModulesRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<ConfigDao> configDaoProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.msgServiceProvider = msgServiceProvider;
    this.configDaoProvider = configDaoProvider;
  }

  @Override
  public ModulesRepository get() {
    // Argument order must match the ModulesRepository constructor: executors, then service, then
    // DAO.
    return newInstance(appExecutorsProvider.get(), msgServiceProvider.get(), configDaoProvider.get());
  }

  public static ModulesRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<ConfigDao> configDaoProvider) {
    return new ModulesRepository_Factory(appExecutorsProvider, msgServiceProvider, configDaoProvider);
  }

  // Takes ready instances in constructor order, for callers that already hold them.
  public static ModulesRepository newInstance(AppExecutors appExecutors, MsgService msgService, ConfigDao configDao) {
    return new ModulesRepository(appExecutors, msgService, configDao);
  }
}
