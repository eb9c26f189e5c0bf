/*
 * Gives a WelcomeFragment its ViewModelProvider.Factory and its SharedPrefDatabase. create stores
 * both providers, and injectMembers reads each once, factory first. Each value is assigned through
 * a static setter that writes the fragment's field directly.
 */
package com.pelveria.msggo.ui.adobe;

import androidx.lifecycle.ViewModelProvider;

import com.pelveria.msggo.data.SharedPrefDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeFragment_MembersInjector implements MembersInjector<WelcomeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SharedPrefDatabase> sharedPrefDatabaseProvider;

  public WelcomeFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPrefDatabaseProvider = sharedPrefDatabaseProvider;
  }

  public static MembersInjector<WelcomeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider) {
    return new WelcomeFragment_MembersInjector(viewModelFactoryProvider, sharedPrefDatabaseProvider);
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    // If the factory provider throws, sharedPrefDatabase is not set. If the database provider
    // throws, the factory is already assigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPrefDatabase(instance, sharedPrefDatabaseProvider.get());
  }

  public static void injectViewModelFactory(WelcomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Stores the database object as handed over with no null check. The field must be non-private
   * and in this package.
   */
  public static void injectSharedPrefDatabase(WelcomeFragment instance,
      SharedPrefDatabase sharedPrefDatabase) {
    instance.sharedPrefDatabase = sharedPrefDatabase;
  }
}
