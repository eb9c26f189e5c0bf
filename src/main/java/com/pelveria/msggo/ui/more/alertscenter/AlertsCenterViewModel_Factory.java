/*
 * Creates AlertsCenterViewModel objects for Dagger by taking a TeamsByZoneRepository from the
 * stored provider on each get() and passing it to the view model constructor.
 */
package com.pelveria.msggo.ui.more.alertscenter;

import com.pelveria.msggo.repository.TeamsByZoneRepository;

import dagger.internal.Factory;

public final class AlertsCenterViewModel_Factory implements Factory<AlertsCenterViewModel> {

    private final javax.inject.Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider;

    public AlertsCenterViewModel_Factory(javax.inject.Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider) {
        this.teamsByZoneRepositoryProvider = teamsByZoneRepositoryProvider;
    }

    @Override
    public AlertsCenterViewModel get() {
        return newInstance(teamsByZoneRepositoryProvider.get());
    }

    /**
     * create() only stores the provider; no repository is requested until get() runs.
     */
    public static AlertsCenterViewModel_Factory create(javax.inject.Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider) {
        return new AlertsCenterViewModel_Factory(teamsByZoneRepositoryProvider);
    }

    public static AlertsCenterViewModel newInstance(TeamsByZoneRepository teamsByZoneRepository) {
        // newInstance() skips the provider, so a caller can supply any repository it already
        // holds.
        return new AlertsCenterViewModel(teamsByZoneRepository);
    }
}
