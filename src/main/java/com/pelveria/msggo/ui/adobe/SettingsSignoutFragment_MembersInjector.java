/*
 * Gives a SettingsSignoutFragment its AdobePassManager, Otto Bus and ViewModelProvider.Factory.
 * create stores the three providers, and injectMembers reads each one once, in that order. Each
 * value is assigned through a static setter that writes the fragment's field directly.
 */
package com.pelveria.msggo.ui.adobe;

import androidx.lifecycle.ViewModelProvider;

import com.pelveria.msggo.adobe.AdobePassManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsSignoutFragment_MembersInjector implements MembersInjector<SettingsSignoutFragment> {
  private final Provider<AdobePassManager> adobePassManagerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SettingsSignoutFragment_MembersInjector(
      Provider<AdobePassManager> adobePassManagerProvider, Provider<Bus> busProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.adobePassManagerProvider = adobePassManagerProvider;
    this.busProvider = busProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingsSignoutFragment> create(
      Provider<AdobePassManager> adobePassManagerProvider, Provider<Bus> busProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SettingsSignoutFragment_MembersInjector(adobePassManagerProvider, busProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsSignoutFragment instance) {
    // If a later provider throws, the earlier fields stay set and the rest are left as they were.
    injectAdobePassManager(instance, adobePassManagerProvider.get());
    injectBus(instance, busProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The setters do no null checks and store whatever value is passed in.
   */
  public static void injectAdobePassManager(SettingsSignoutFragment instance,
      AdobePassManager adobePassManager) {
    instance.adobePassManager = adobePassManager;
  }

  /**
   * The bus field of this fragment is assigned here directly rather than through a base-class
   * injector.
   */
  public static void injectBus(SettingsSignoutFragment instance, Bus bus) {
    instance.bus = bus;
  }

  /**
   * Requires viewModelFactory to be a non-private field reachable from this package.
   */
  public static void injectViewModelFactory(SettingsSignoutFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
