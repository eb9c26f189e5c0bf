/*
 * Fills a WatchFragment's viewModelFactory and sharedPrefDatabase fields from Dagger Providers.
 * injectMembers takes one value from each Provider on every call and assigns it through the static
 * inject methods. Those methods can also be called directly with values that are already built.
 * The fields are assigned directly, so they must not be private, and the fragment should be
 * injected before it reads them.
 */
package com.pelveria.msggo.ui.watch;

import androidx.lifecycle.ViewModelProvider;

import com.pelveria.msggo.data.SharedPrefDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WatchFragment_MembersInjector implements MembersInjector<WatchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SharedPrefDatabase> sharedPrefDatabaseProvider;

  public WatchFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPrefDatabaseProvider = sharedPrefDatabaseProvider;
  }

  public static MembersInjector<WatchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider) {
    return new WatchFragment_MembersInjector(viewModelFactoryProvider, sharedPrefDatabaseProvider);
  }

  @Override
  public void injectMembers(WatchFragment instance) {
    // The factory is set first, then the database. Whether each get() returns a new or a shared
    // instance depends on that Provider's binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPrefDatabase(instance, sharedPrefDatabaseProvider.get());
  }

  public static void injectViewModelFactory(WatchFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedPrefDatabase(WatchFragment instance,
      SharedPrefDatabase sharedPrefDatabase) {
    instance.sharedPrefDatabase = sharedPrefDatabase;
  }
}
