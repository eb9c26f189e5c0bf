/*
 * Creates ConfigRepository instances for injection from five providers. get() asks each provider
 * for a value on every call and passes them to newInstance, so each call builds a new repository.
 * create and newInstance are static entry points for code that holds providers or ready instances.
 */
package com.pelveria.msggo.repository;

import com.pelveria.msggo.AppExecutors;
import com.pelveria.msggo.api.MsgService;
import com.pelveria.msggo.data.AppDatabase;
import com.pelveria.msggo.data.ConfigDao;
import com.pelveria.msggo.utils.EndpointManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigRepository_Factory implements Factory<ConfigRepository> {
  // Each dependency is held as a Provider and read only in get(), so nothing is resolved when the
  // factory itself is built.
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<AppDatabase> dbProvider;

  private final Provider<ConfigDao> configDaoProvider;

  private final Provider<MsgService> msgServiceProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  public ConfigRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> dbProvider,
      Provider<ConfigDao> configDaoProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<EndpointManager> endpointManagerProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbProvider = dbProvider;
    this.configDaoProvider = configDaoProvider;
    this.msgServiceProvider = msgServiceProvider;
    this.endpointManagerProvider = endpointManagerProvider;
  }

  @Override
  public ConfigRepository get() {
    // Provider order follows the ConfigRepository constructor. db and configDao come from separate
    // providers, so they are resolved independently.
    return newInstance(appExecutorsProvider.get(), dbProvider.get(), configDaoProvider.get(), msgServiceProvider.get(), endpointManagerProvider.get());
  }

  public static ConfigRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> dbProvider,
      Provider<ConfigDao> configDaoProvider,
      Provider<MsgService> msgServiceProvider,
      Provider<EndpointManager> endpointManagerProvider) {
    return new ConfigRepository_Factory(appExecutorsProvider, dbProvider, configDaoProvider, msgServiceProvider, endpointManagerProvider);
  }

  // Builds directly from ready instances, bypassing the providers, with the same parameter order
  // as get().
  public static ConfigRepository newInstance(AppExecutors appExecutors, AppDatabase db, ConfigDao configDao, MsgService msgService, EndpointManager endpointManager) {
    return new ConfigRepository(appExecutors, db, configDao, msgService, endpointManager);
  }
}
