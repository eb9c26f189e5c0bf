/*
 * Fills eight fields of an OnboardingLoadingActivity, each from its own Provider. The fields are
 * the Otto Bus, AdobePassManager, OkHttpClient, DebugManager, SharedPrefDatabase, ProfileUtils,
 * MixpanelManager and ViewModelProvider.Factory. create and the constructor only store the
 * providers, and nothing is fetched until injectMembers runs. injectMembers then reads each
 * provider once, in the same order as the constructor parameters. The bus goes through
 * BaseBusActivity_MembersInjector.injectBus, and every other value goes through a static setter
 * here that assigns the activity's field directly.
 */
package com.pelveria.msggo.ui.adobe;

import androidx.lifecycle.ViewModelProvider;

import com.pelveria.msggo.adobe.AdobePassManager;
import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.data.SharedPrefDatabase;
import com.pelveria.msggo.managers.DebugManager;
import com.pelveria.msggo.ui.common.BaseBusActivity_MembersInjector;
import com.pelveria.msggo.utils.ProfileUtils;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OnboardingLoadingActivity_MembersInjector implements MembersInjector<OnboardingLoadingActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<AdobePassManager> adobePassManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<SharedPrefDatabase> sharedPrefDatabaseProvider;

  private final Provider<ProfileUtils> profileUtilsProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Parameter order must match create and the order the injector is built with. Two providers of
   * the same type in swapped positions would still compile but fill the wrong fields.
   */
  public OnboardingLoadingActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<AdobePassManager> adobePassManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<DebugManager> debugManagerProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider,
      Provider<ProfileUtils> profileUtilsProvider, Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.busProvider = busProvider;
    this.adobePassManagerProvider = adobePassManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.sharedPrefDatabaseProvider = sharedPrefDatabaseProvider;
    this.profileUtilsProvider = profileUtilsProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OnboardingLoadingActivity> create(Provider<Bus> busProvider,
      Provider<AdobePassManager> adobePassManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<DebugManager> debugManagerProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider,
      Provider<ProfileUtils> profileUtilsProvider, Provider<MixpanelManager> mixpanelManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new OnboardingLoadingActivity_MembersInjector(busProvider, adobePassManagerProvider, okHttpClientProvider, debugManagerProvider, sharedPrefDatabaseProvider, profileUtilsProvider, mixpanelManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnboardingLoadingActivity instance) {
    // Fields are filled strictly in this order. If a provider's get() throws, every field after it
    // keeps its previous value, usually null, while the earlier ones are already set.
    BaseBusActivity_MembersInjector.injectBus(instance, busProvider.get());
    injectAdobePassManager(instance, adobePassManagerProvider.get());
    // The OkHttpClient is stored as handed over, so the activity uses whatever client instance
    // that binding supplies.
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectDebugManager(instance, debugManagerProvider.get());
    injectSharedPrefDatabase(instance, sharedPrefDatabaseProvider.get());
    injectProfileUtils(instance, profileUtilsProvider.get());
    injectMixpanelManager(instance, mixpanelManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Each setter below assigns without null checks, so a null from a provider ends up in the field.
   */
  public static void injectAdobePassManager(OnboardingLoadingActivity instance,
      AdobePassManager adobePassManager) {
    instance.adobePassManager = adobePassManager;
  }

  /**
   * Because these setters write fields directly, the target fields must stay non-private and in
   * this package.
   */
  public static void injectOkHttpClient(OnboardingLoadingActivity instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectDebugManager(OnboardingLoadingActivity instance,
      DebugManager debugManager) {
    instance.debugManager = debugManager;
  }

  /**
   * SharedPrefDatabase is assigned by reference, so the activity works on the object the binding
   * hands out.
   */
  public static void injectSharedPrefDatabase(OnboardingLoadingActivity instance,
      SharedPrefDatabase sharedPrefDatabase) {
    instance.sharedPrefDatabase = sharedPrefDatabase;
  }

  public static void injectProfileUtils(OnboardingLoadingActivity instance,
      ProfileUtils profileUtils) {
    instance.profileUtils = profileUtils;
  }

  public static void injectMixpanelManager(OnboardingLoadingActivity instance,
      MixpanelManager mixpanelManager) {
    instance.mixpanelManager = mixpanelManager;
  }

  /**
   * The view-model factory is set last, after every other dependency is in place.
   */
  public static void injectViewModelFactory(OnboardingLoadingActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
