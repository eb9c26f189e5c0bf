/*
 * Supplies a ShowsFragment with its viewModelFactory after construction. injectMembers takes a
 * factory from the provider on each call and passes it to the static injectViewModelFactory. That
 * method assigns the field directly, overwriting any earlier value, so it relies on the field
 * being reachable from this package.
 */
package com.pelveria.msggo.ui.show;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowsFragment_MembersInjector implements MembersInjector<ShowsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ShowsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ShowsFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ShowsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ShowsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ShowsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
