/*
 * Gives an AdobePassProviderActivity its Otto Bus and its ViewModelProvider.Factory. injectMembers
 * takes one value from each provider in turn and assigns it. The bus goes through
 * BaseBusActivity_MembersInjector.injectBus, and the factory goes through this class's own static
 * setter.
 */
package com.pelveria.msggo.ui.adobe;

import androidx.lifecycle.ViewModelProvider;

import com.pelveria.msggo.ui.common.BaseBusActivity_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdobePassProviderActivity_MembersInjector implements MembersInjector<AdobePassProviderActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AdobePassProviderActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.busProvider = busProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AdobePassProviderActivity> create(Provider<Bus> busProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AdobePassProviderActivity_MembersInjector(busProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AdobePassProviderActivity instance) {
    // Fields are set in this order, so if the factory provider throws, the bus is already set and
    // the factory field stays unset.
    BaseBusActivity_MembersInjector.injectBus(instance, busProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory must be visible from this package.
   */
  public static void injectViewModelFactory(AdobePassProviderActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
