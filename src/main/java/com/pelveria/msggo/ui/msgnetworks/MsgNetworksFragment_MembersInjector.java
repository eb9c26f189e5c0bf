/*
 * Sets the viewModelFactory field on a MsgNetworksFragment once the fragment exists, because that
 * field is filled after construction rather than through a constructor. injectMembers asks the
 * provider for a factory on each call. The static injectViewModelFactory performs the assignment,
 * which requires the field to be visible from this package.
 */
package com.pelveria.msggo.ui.msgnetworks;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MsgNetworksFragment_MembersInjector implements MembersInjector<MsgNetworksFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MsgNetworksFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MsgNetworksFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MsgNetworksFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MsgNetworksFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MsgNetworksFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
