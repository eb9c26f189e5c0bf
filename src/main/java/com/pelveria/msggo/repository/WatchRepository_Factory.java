/*
 * Creates WatchRepository instances for the injection graph. It keeps providers for the app
 * executors, the MsgService and the config DAO, and resolves all three only when get runs. It
 * passes them by position to newInstance, so two get calls return two different repositories.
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
public final class WatchRepository_Factory implements Factory<WatchRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MsgService> msgServiceProvider;

  private final Provider<ConfigDao> configDaoProvider;

  public WatchRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<ConfigDao> configDaoProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.msgServiceProvider = msgServiceProvider;
    this.configDaoProvider = configDaoProvider;
  }

  @Override
  public WatchRepository get() {
    // Dependencies are fetched from the providers on every call and are not cached by this
    // factory.
    return newInstance(appExecutorsProvider.get(), msgServiceProvider.get(), configDaoProvider.get());
  }

  public static WatchRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<ConfigDao> configDaoProvider) {
    return new WatchRepository_Factory(appExecutorsProvider, msgServiceProvider, configDaoProvider);
  }

  // Builds the repository directly from already-resolved dependencies, bypassing the providers.
  public static WatchRepository newInstance(AppExecutors appExecutors, MsgService msgService, ConfigDao configDao) {
    return new WatchRepository(appExecutors, msgService, configDao);
  }
}
