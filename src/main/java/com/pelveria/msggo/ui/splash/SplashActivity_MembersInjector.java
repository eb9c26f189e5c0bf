/*
 * Fills three fields of SplashActivity after it is constructed: viewModelFactory,
 * sharedPrefDatabase and adobePassManager. injectMembers resolves each provider once per call and
 * assigns the fields in that order through the static setters, which can also be used one at a
 * time. Each setter overwrites its field and needs it to be visible from this package.
 */
package com.pelveria.msggo.ui.splash;

import androidx.lifecycle.ViewModelProvider;

import com.pelveria.msggo.adobe.AdobePassManager;
import com.pelveria.msggo.data.SharedPrefDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SharedPrefDatabase> sharedPrefDatabaseProvider;

  private final Provider<AdobePassManager> adobePassManagerProvider;

  public SplashActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider,
      Provider<AdobePassManager> adobePassManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedPrefDatabaseProvider = sharedPrefDatabaseProvider;
    this.adobePassManagerProvider = adobePassManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider,
      Provider<AdobePassManager> adobePassManagerProvider) {
    return new SplashActivity_MembersInjector(viewModelFactoryProvider, sharedPrefDatabaseProvider, adobePassManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The three assignments do not depend on each other. All of them are done before injectMembers
    // returns, so code that runs after injection can rely on every field being set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedPrefDatabase(instance, sharedPrefDatabaseProvider.get());
    injectAdobePassManager(instance, adobePassManagerProvider.get());
  }

  public static void injectViewModelFactory(SplashActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // Each setter is a plain assignment, so injecting again replaces the previous instance.
  public static void injectSharedPrefDatabase(SplashActivity instance, SharedPrefDatabase sharedPrefDatabase) {
    instance.sharedPrefDatabase = sharedPrefDatabase;
  }

  public static void injectAdobePassManager(SplashActivity instance, AdobePassManager adobePassManager) {
    instance.adobePassManager = adobePassManager;
  }
}
