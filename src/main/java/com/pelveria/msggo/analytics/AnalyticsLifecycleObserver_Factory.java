/*
 * Dagger factory that builds an AnalyticsLifecycleObserver by pulling a MixpanelManager from its
 * provider on each get() call. The static create and newInstance methods let callers either wrap a
 * provider or build an observer straight from an existing manager.
 */
package com.pelveria.msggo.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsLifecycleObserver_Factory implements Factory<AnalyticsLifecycleObserver> {
  private final Provider<MixpanelManager> mixpanelManagerProvider;

  public AnalyticsLifecycleObserver_Factory(Provider<MixpanelManager> mixpanelManagerProvider) {
    this.mixpanelManagerProvider = mixpanelManagerProvider;
  }

  @Override
  public AnalyticsLifecycleObserver get() {
    // A new observer is built on every call, and the manager is fetched from the provider at that
    // moment rather than held by the factory.
    return newInstance(mixpanelManagerProvider.get());
  }

  public static AnalyticsLifecycleObserver_Factory create(
      Provider<MixpanelManager> mixpanelManagerProvider) {
    return new AnalyticsLifecycleObserver_Factory(mixpanelManagerProvider);
  }

  public static AnalyticsLifecycleObserver newInstance(MixpanelManager mixpanelManager) {
    return new AnalyticsLifecycleObserver(mixpanelManager);
  }
}
