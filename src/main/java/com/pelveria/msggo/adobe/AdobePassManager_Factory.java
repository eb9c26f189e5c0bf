/*
 * Builds AdobePassManager instances for Dagger from seven providers, one per constructor argument.
 * Each call to get asks every provider for a value and constructs a new manager, so whether one
 * instance is shared depends on how the caller wraps this factory. create only stores the
 * providers. newInstance constructs directly from values that are already resolved.
 */
package com.pelveria.msggo.adobe;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.data.SharedPrefDatabase;
import com.pelveria.msggo.managers.DebugManager;
import com.pelveria.msggo.managers.EnvironmentManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdobePassManager_Factory implements Factory<AdobePassManager> {
  // The providers themselves are stored, not their values, so nothing is resolved until get runs.
  private final Provider<Bus> busProvider;

  private final Provider<AccessEnabler> accessEnablerProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SharedPrefDatabase> sharedPrefDatabaseProvider;

  public AdobePassManager_Factory(Provider<Bus> busProvider,
      Provider<AccessEnabler> accessEnablerProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider) {
    this.busProvider = busProvider;
    this.accessEnablerProvider = accessEnablerProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sharedPrefDatabaseProvider = sharedPrefDatabaseProvider;
  }

  @Override
  public AdobePassManager get() {
    // Providers are asked in constructor-parameter order, and their values are passed straight
    // through. Whatever the AccessEnabler provider returns, null included, reaches the manager's
    // Nullable parameter unchanged.
    return newInstance(busProvider.get(), accessEnablerProvider.get(), environmentManagerProvider.get(), debugManagerProvider.get(), mixpanelManagerProvider.get(), okHttpClientProvider.get(), sharedPrefDatabaseProvider.get());
  }

  public static AdobePassManager_Factory create(Provider<Bus> busProvider,
      Provider<AccessEnabler> accessEnablerProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider) {
    // Only wraps the providers; none of them is called here.
    return new AdobePassManager_Factory(busProvider, accessEnablerProvider, environmentManagerProvider, debugManagerProvider, mixpanelManagerProvider, okHttpClientProvider, sharedPrefDatabaseProvider);
  }

  public static AdobePassManager newInstance(Bus bus, AccessEnabler accessEnabler, EnvironmentManager environmentManager, DebugManager debugManager, MixpanelManager mixpanelManager, OkHttpClient okHttpClient, SharedPrefDatabase sharedPrefDatabase) {
    // Direct construction from ready values. get uses it after resolving each provider.
    return new AdobePassManager(bus, accessEnabler, environmentManager, debugManager, mixpanelManager, okHttpClient, sharedPrefDatabase);
  }
}
