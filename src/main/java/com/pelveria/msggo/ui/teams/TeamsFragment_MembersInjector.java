/*
 * Sets the two injected fields of TeamsFragment. Each injectMembers call asks both providers once
 * and passes each value to a static setter that writes the field directly, so those fields cannot
 * be private. The setters also let other code set one field when it already holds the value.
 */
package com.pelveria.msggo.ui.teams;

import androidx.lifecycle.ViewModelProvider;

import com.pelveria.msggo.analytics.MixpanelManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TeamsFragment_MembersInjector implements MembersInjector<TeamsFragment> {
  // Only the provider is kept. Nothing is resolved until a fragment is injected, and the binding's
  // scope decides whether fragments share one factory.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<MixpanelManager> mixpanelManagerProvider;

  public TeamsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mixpanelManagerProvider = mixpanelManagerProvider;
  }

  public static MembersInjector<TeamsFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<MixpanelManager> mixpanelManagerProvider) {
    return new TeamsFragment_MembersInjector(viewModelFactoryProvider, mixpanelManagerProvider);
  }

  @Override
  public void injectMembers(TeamsFragment instance) {
    // The factory is set before the analytics manager. Neither setter reads the other field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMixpanelManager(instance, mixpanelManagerProvider.get());
  }

  public static void injectViewModelFactory(TeamsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMixpanelManager(TeamsFragment instance, MixpanelManager mixpanelManager) {
    instance.mixpanelManager = mixpanelManager;
  }
}
