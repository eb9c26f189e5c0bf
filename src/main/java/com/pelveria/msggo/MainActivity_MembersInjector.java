/*
 * Fills the six injected fields of a MainActivity from providers. The constructor or create stores
 * one provider per field; injectMembers then asks each provider for a value and assigns it through
 * the static inject methods, which can also be called alone to set a single field. Nothing is read
 * from a provider until injectMembers runs.
 */
package com.pelveria.msggo;

import androidx.lifecycle.ViewModelProvider;

import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.chromecast.ChromecastManager;
import com.pelveria.msggo.managers.DebugManager;
import com.pelveria.msggo.managers.EnvironmentManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // These are kept as providers, not values, so each injectMembers call asks every provider again;
  // whether that yields a shared object or a new one is the provider's choice.
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<ChromecastManager> chromecastManagerProvider;

  public MainActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<ChromecastManager> chromecastManagerProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.chromecastManagerProvider = chromecastManagerProvider;
  }

  // Equivalent to calling the constructor with the same six providers in the same order, each
  // provider landing in the field of its own type.
  public static MembersInjector<MainActivity> create(Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<ChromecastManager> chromecastManagerProvider) {
    return new MainActivity_MembersInjector(dispatchingAndroidInjectorProvider, viewModelFactoryProvider, mixpanelManagerProvider, environmentManagerProvider, debugManagerProvider, chromecastManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in a fixed order, with the dispatching injector first; if a provider throws,
    // the sequence stops and every field after it stays unset.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMixpanelManager(instance, mixpanelManagerProvider.get());
    injectEnvironmentManager(instance, environmentManagerProvider.get());
    injectDebugManager(instance, debugManagerProvider.get());
    injectChromecastManager(instance, chromecastManagerProvider.get());
  }

  // Writes the field directly, so MainActivity must keep it non-private and reachable from this
  // package.
  public static void injectDispatchingAndroidInjector(MainActivity instance, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMixpanelManager(MainActivity instance, MixpanelManager mixpanelManager) {
    instance.mixpanelManager = mixpanelManager;
  }

  public static void injectEnvironmentManager(MainActivity instance, EnvironmentManager environmentManager) {
    instance.environmentManager = environmentManager;
  }

  public static void injectDebugManager(MainActivity instance, DebugManager debugManager) {
    instance.debugManager = debugManager;
  }

  // Like the other setters, it assigns whatever it is given, null included, with no check.
  public static void injectChromecastManager(MainActivity instance, ChromecastManager chromecastManager) {
    instance.chromecastManager = chromecastManager;
  }
}
