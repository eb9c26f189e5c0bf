/*
 * Gives an InactiveProviderActivity three things: its Otto Bus, a ViewModelProvider.Factory and a
 * DispatchingAndroidInjector<Object>. The bus is set through
 * BaseBusActivity_MembersInjector.injectBus. The other two go through this class's own static
 * setters, which write the activity's fields directly. injectMembers reads each provider once, in
 * constructor order.
 */
package com.pelveria.msggo.ui.adobe;

import androidx.lifecycle.ViewModelProvider;

import com.pelveria.msggo.ui.common.BaseBusActivity_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class InactiveProviderActivity_MembersInjector implements MembersInjector<InactiveProviderActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * The dispatching injector is only stored on the activity here and is never invoked by this
   * class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public InactiveProviderActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.busProvider = busProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<InactiveProviderActivity> create(Provider<Bus> busProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new InactiveProviderActivity_MembersInjector(busProvider, viewModelFactoryProvider, dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(InactiveProviderActivity instance) {
    // The bus is set first. A failing provider later in the sequence leaves the remaining fields
    // unset.
    BaseBusActivity_MembersInjector.injectBus(instance, busProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  /**
   * Assigns without checks, so viewModelFactory must be a field visible from this package.
   */
  public static void injectViewModelFactory(InactiveProviderActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The field type must be DispatchingAndroidInjector<Object> to match the provider declared
   * above.
   */
  public static void injectDispatchingAndroidInjector(InactiveProviderActivity instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
