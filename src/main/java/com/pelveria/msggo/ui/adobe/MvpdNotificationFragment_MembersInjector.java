/*
 * Sets the ViewModelProvider.Factory on an MvpdNotificationFragment. injectMembers takes one
 * factory from the provider and assigns it through the static setter.
 */
package com.pelveria.msggo.ui.adobe;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MvpdNotificationFragment_MembersInjector implements MembersInjector<MvpdNotificationFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MvpdNotificationFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MvpdNotificationFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MvpdNotificationFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MvpdNotificationFragment instance) {
    // The provider is read once per injection. Whether fragments share one factory depends on how
    // the binding is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so viewModelFactory must not be private in the fragment. A null
   * argument is stored as is.
   */
  public static void injectViewModelFactory(MvpdNotificationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
