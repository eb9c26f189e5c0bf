/*
 * Fills the four injected fields of MsgGoApp from providers. The constructor or create keeps one
 * provider per field; injectMembers asks each provider for a value and assigns it through the
 * static inject methods, which also work alone to set one field. MsgGoApp reads three of these
 * fields in onCreate and the fourth in androidInjector, so all four must be set before those run.
 */
package com.pelveria.msggo;

import com.pelveria.msggo.analytics.AnalyticsLifecycleObserver;
import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.chromecast.ChromecastManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MsgGoApp_MembersInjector implements MembersInjector<MsgGoApp> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  private final Provider<AnalyticsLifecycleObserver> analyticsLifecycleObserverProvider;

  // The field it fills is named castManager, so its setter is injectCastManager rather than being
  // named after the ChromecastManager type.
  private final Provider<ChromecastManager> castManagerProvider;

  public MsgGoApp_MembersInjector(Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<AnalyticsLifecycleObserver> analyticsLifecycleObserverProvider,
      Provider<ChromecastManager> castManagerProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
    this.analyticsLifecycleObserverProvider = analyticsLifecycleObserverProvider;
    this.castManagerProvider = castManagerProvider;
  }

  // Equivalent to calling the constructor with the same four providers in the same order.
  public static MembersInjector<MsgGoApp> create(Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<AnalyticsLifecycleObserver> analyticsLifecycleObserverProvider,
      Provider<ChromecastManager> castManagerProvider) {
    return new MsgGoApp_MembersInjector(dispatchingAndroidInjectorProvider, mixpanelManagerProvider, analyticsLifecycleObserverProvider, castManagerProvider);
  }

  @Override
  public void injectMembers(MsgGoApp instance) {
    // The order is fixed: dispatching injector, mixpanel manager, analytics observer, then cast
    // manager; if a provider throws, the fields after it stay unset.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectMixpanelManager(instance, mixpanelManagerProvider.get());
    injectAnalyticsLifecycleObserver(instance, analyticsLifecycleObserverProvider.get());
    injectCastManager(instance, castManagerProvider.get());
  }

  // A plain field write: the field must be visible to this package, and a null argument is stored
  // as it is.
  public static void injectDispatchingAndroidInjector(MsgGoApp instance, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectMixpanelManager(MsgGoApp instance, MixpanelManager mixpanelManager) {
    instance.mixpanelManager = mixpanelManager;
  }

  public static void injectAnalyticsLifecycleObserver(MsgGoApp instance, AnalyticsLifecycleObserver analyticsLifecycleObserver) {
    instance.analyticsLifecycleObserver = analyticsLifecycleObserver;
  }

  public static void injectCastManager(MsgGoApp instance, ChromecastManager castManager) {
    instance.castManager = castManager;
  }
}
