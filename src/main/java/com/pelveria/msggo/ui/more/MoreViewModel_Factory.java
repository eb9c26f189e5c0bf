/*
 * Produces MoreViewModel instances: get() takes a ConfigRepository and a SharedPrefDatabase from
 * their providers and passes both through newInstance() to the view model constructor. create()
 * wraps the two providers in a new factory.
 */
package com.pelveria.msggo.ui.more;

import com.pelveria.msggo.data.SharedPrefDatabase;
import com.pelveria.msggo.repository.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {

    private final Provider<ConfigRepository> configRepositoryProvider;

    private final Provider<SharedPrefDatabase> sharedPrefDatabaseProvider;

    public MoreViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider, Provider<SharedPrefDatabase> sharedPrefDatabaseProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.sharedPrefDatabaseProvider = sharedPrefDatabaseProvider;
    }

    @Override
    public MoreViewModel get() {
        // Java evaluates arguments left to right, so the ConfigRepository provider is always
        // queried before the SharedPrefDatabase provider.
        return newInstance(configRepositoryProvider.get(), sharedPrefDatabaseProvider.get());
    }

    public static MoreViewModel_Factory create(Provider<ConfigRepository> configRepositoryProvider,
            Provider<SharedPrefDatabase> sharedPrefDatabaseProvider) {
        return new MoreViewModel_Factory(configRepositoryProvider, sharedPrefDatabaseProvider);
    }

    public static MoreViewModel newInstance(ConfigRepository configRepository, SharedPrefDatabase sharedPrefDatabase) {
        // The argument order must match the parameter order of the MoreViewModel constructor.
        return new MoreViewModel(configRepository, sharedPrefDatabase);
    }
}
