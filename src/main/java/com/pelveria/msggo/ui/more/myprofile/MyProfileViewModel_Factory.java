/*
 * Builds MyProfileViewModel instances from four dependencies: a TeamsByZoneRepository,
 * ProfileUtils, a MixpanelManager and a StringProvider. Each comes from its own stored provider.
 * get() asks all four and passes their values through newInstance() to the view model constructor,
 * while create() only wraps the providers in a new factory.
 */
package com.pelveria.msggo.ui.more.myprofile;

import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.repository.TeamsByZoneRepository;
import com.pelveria.msggo.utils.ProfileUtils;
import com.pelveria.msggo.utils.StringProvider;

import dagger.internal.Factory;

public final class MyProfileViewModel_Factory implements Factory<MyProfileViewModel> {

    private final javax.inject.Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider;

    private final javax.inject.Provider<ProfileUtils> profileUtilsProvider;

    private final javax.inject.Provider<MixpanelManager> mixpanelManagerProvider;

    /**
     * Unlike the other fields this name lacks a Provider suffix, yet it holds a
     * Provider<StringProvider>, not a StringProvider itself.
     */
    private final javax.inject.Provider<StringProvider> stringProvider;

    public MyProfileViewModel_Factory(javax.inject.Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider,
            javax.inject.Provider<ProfileUtils> profileUtilsProvider, javax.inject.Provider<MixpanelManager> mixpanelManagerProvider,
            javax.inject.Provider<StringProvider> stringProvider) {
        this.teamsByZoneRepositoryProvider = teamsByZoneRepositoryProvider;
        this.profileUtilsProvider = profileUtilsProvider;
        this.mixpanelManagerProvider = mixpanelManagerProvider;
        this.stringProvider = stringProvider;
    }

    @Override
    public MyProfileViewModel get() {
        // Arguments are evaluated left to right, so on every call the providers are queried in
        // this order: repository, ProfileUtils, MixpanelManager, StringProvider.
        return newInstance(teamsByZoneRepositoryProvider.get(), profileUtilsProvider.get(), mixpanelManagerProvider.get(), stringProvider.get());
    }

    public static MyProfileViewModel_Factory create(javax.inject.Provider<TeamsByZoneRepository> teamsByZoneRepositoryProvider,
            javax.inject.Provider<ProfileUtils> profileUtilsProvider, javax.inject.Provider<MixpanelManager> mixpanelManagerProvider,
            javax.inject.Provider<StringProvider> stringProvider) {
        return new MyProfileViewModel_Factory(teamsByZoneRepositoryProvider, profileUtilsProvider, mixpanelManagerProvider, stringProvider);
    }

    public static MyProfileViewModel newInstance(TeamsByZoneRepository teamsByZoneRepository, ProfileUtils profileUtils,
            MixpanelManager mixpanelManager, StringProvider stringProvider) {
        // The argument order must follow the parameter order of the MyProfileViewModel
        // constructor.
        return new MyProfileViewModel(teamsByZoneRepository, profileUtils, mixpanelManager, stringProvider);
    }
}
