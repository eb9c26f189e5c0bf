/*
 * Assigns TeamWatchFragment's viewModelFactory after the fragment is constructed. Each
 * injectMembers call obtains a factory from the stored provider and passes it to the static
 * injectViewModelFactory. That is a direct field write that replaces any earlier value and works
 * only while the field is not private.
 */
package com.pelveria.msggo.ui.teams;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TeamWatchFragment_MembersInjector implements MembersInjector<TeamWatchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TeamWatchFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TeamWatchFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TeamWatchFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TeamWatchFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TeamWatchFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
