/*
 * Injects the viewModelFactory field of a ScheduleChildFragment after the fragment has been
 * constructed. injectMembers resolves one factory from the provider per call and hands it to the
 * static injectViewModelFactory. That method simply assigns the field, replacing any previous
 * value, and depends on the field being visible from this package.
 */
package com.pelveria.msggo.ui.schedule;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScheduleChildFragment_MembersInjector implements MembersInjector<ScheduleChildFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ScheduleChildFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ScheduleChildFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ScheduleChildFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ScheduleChildFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ScheduleChildFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
