/*
 * Produces SplashViewModel instances from providers for a ConfigRepository, a ProfileUtils and a
 * MixpanelManager. create and the constructor only keep the providers. get resolves all three at
 * call time and passes them to newInstance in constructor order, so each get yields a new view
 * model.
 */
package com.pelveria.msggo.ui.splash;

import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.repository.ConfigRepository;
import com.pelveria.msggo.utils.ProfileUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ProfileUtils> profileUtilsProvider;

  // Resolved only inside get, like the other two providers.
  private final Provider<MixpanelManager> mixpanelManagerProvider;

  public SplashViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileUtils> profileUtilsProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileUtilsProvider = profileUtilsProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
  }

  @Override
  public SplashViewModel get() {
    // Nothing is cached between calls, and any sharing of the three dependencies comes from the
    // providers themselves.
    return newInstance(configRepositoryProvider.get(), profileUtilsProvider.get(), mixpanelManagerProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileUtils> profileUtilsProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    return new SplashViewModel_Factory(configRepositoryProvider, profileUtilsProvider, mixpanelManagerProvider);
  }

  // Constructs the view model directly from resolved dependencies, without providers.
  public static SplashViewModel newInstance(ConfigRepository configRepository, ProfileUtils profileUtils, MixpanelManager mixpanelManager) {
    return new SplashViewModel(configRepository, profileUtils, mixpanelManager);
  }
}
