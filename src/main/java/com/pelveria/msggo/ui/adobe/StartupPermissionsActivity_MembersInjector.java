/*
 * Sets the EnvironmentManager field of a StartupPermissionsActivity. injectMembers takes one
 * manager from the provider and assigns it through the static setter.
 */
package com.pelveria.msggo.ui.adobe;

import com.pelveria.msggo.managers.EnvironmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartupPermissionsActivity_MembersInjector implements MembersInjector<StartupPermissionsActivity> {
  private final Provider<EnvironmentManager> environmentManagerProvider;

  public StartupPermissionsActivity_MembersInjector(
      Provider<EnvironmentManager> environmentManagerProvider) {
    this.environmentManagerProvider = environmentManagerProvider;
  }

  public static MembersInjector<StartupPermissionsActivity> create(
      Provider<EnvironmentManager> environmentManagerProvider) {
    return new StartupPermissionsActivity_MembersInjector(environmentManagerProvider);
  }

  @Override
  public void injectMembers(StartupPermissionsActivity instance) {
    // The provider is read on each injection, so whether instances are shared depends on the
    // binding's scope.
    injectEnvironmentManager(instance, environmentManagerProvider.get());
  }

  /**
   * Writes the field directly, so environmentManager must be visible from this package. A null
   * argument is stored unchanged.
   */
  public static void injectEnvironmentManager(StartupPermissionsActivity instance,
      EnvironmentManager environmentManager) {
    instance.environmentManager = environmentManager;
  }
}
