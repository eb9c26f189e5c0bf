/*
 * Fills FilterDialogFragment's viewModelFactory field, which the fragment receives after
 * construction rather than through its constructor. Each injectMembers call takes a factory from
 * the provider and routes it through the static injectViewModelFactory. That is a plain field
 * write that replaces any earlier value and compiles only while the field is accessible here.
 */
package com.pelveria.msggo.ui.schedule;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterDialogFragment_MembersInjector implements MembersInjector<FilterDialogFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FilterDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FilterDialogFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FilterDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FilterDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FilterDialogFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
