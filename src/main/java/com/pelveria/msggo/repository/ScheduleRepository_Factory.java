/*
 * Creates ScheduleRepository instances for injection from six providers. get() reads every
 * provider on each call and passes the values to newInstance, so each call constructs a new
 * repository. Keeping a single instance for the class's @Singleton scope is not done here.
 */
package com.pelveria.msggo.repository;

import com.pelveria.msggo.AppExecutors;
import com.pelveria.msggo.api.MsgService;
import com.pelveria.msggo.data.AppDatabase;
import com.pelveria.msggo.data.ConfigDao;
import com.pelveria.msggo.data.EpisodeItemDao;
import com.pelveria.msggo.data.ScheduleDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScheduleRepository_Factory implements Factory<ScheduleRepository> {
  // Holding providers rather than values defers resolving every dependency until get() runs.
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<AppDatabase> dbProvider;

  private final Provider<ScheduleDao> scheduleDaoProvider;

  private final Provider<EpisodeItemDao> episodeItemDaoProvider;

  private final Provider<ConfigDao> configDaoProvider;

  private final Provider<MsgService> msgServiceProvider;

  public ScheduleRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> dbProvider,
      Provider<ScheduleDao> scheduleDaoProvider,
      Provider<EpisodeItemDao> episodeItemDaoProvider,
      Provider<ConfigDao> configDaoProvider,
      Provider<MsgService> msgServiceProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.dbProvider = dbProvider;
    this.scheduleDaoProvider = scheduleDaoProvider;
    this.episodeItemDaoProvider = episodeItemDaoProvider;
    this.configDaoProvider = configDaoProvider;
    this.msgServiceProvider = msgServiceProvider;
  }

  @Override
  public ScheduleRepository get() {
    // Argument order must match the ScheduleRepository constructor. The database and the three
    // DAOs come from separate providers and are resolved independently.
    return newInstance(appExecutorsProvider.get(), dbProvider.get(), scheduleDaoProvider.get(), episodeItemDaoProvider.get(), configDaoProvider.get(), msgServiceProvider.get());
  }

  // Static counterpart of the constructor, taking the same six providers in the same order.
  public static ScheduleRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<AppDatabase> dbProvider,
      Provider<ScheduleDao> scheduleDaoProvider,
      Provider<EpisodeItemDao> episodeItemDaoProvider,
      Provider<ConfigDao> configDaoProvider,
      Provider<MsgService> msgServiceProvider) {
    return new ScheduleRepository_Factory(appExecutorsProvider, dbProvider, scheduleDaoProvider, episodeItemDaoProvider, configDaoProvider, msgServiceProvider);
  }

  // Builds directly from ready instances, for callers that skip the providers.
  public static ScheduleRepository newInstance(AppExecutors appExecutors, AppDatabase db, ScheduleDao scheduleDao, EpisodeItemDao episodeItemDao, ConfigDao configDao, MsgService msgService) {
    return new ScheduleRepository(appExecutors, db, scheduleDao, episodeItemDao, configDao, msgService);
  }
}
