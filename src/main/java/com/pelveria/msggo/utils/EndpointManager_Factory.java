/*
 * Builds EndpointManager instances for Dagger. get() resolves the stored DebugManager Provider on
 * each call and returns a new EndpointManager built from it. create wraps a Provider, and
 * newInstance takes a DebugManager directly.
 */
package com.pelveria.msggo.utils;

import com.pelveria.msggo.managers.DebugManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EndpointManager_Factory implements Factory<EndpointManager> {
  private final Provider<DebugManager> debugManagerProvider;

  public EndpointManager_Factory(Provider<DebugManager> debugManagerProvider) {
    this.debugManagerProvider = debugManagerProvider;
  }

  @Override
  public EndpointManager get() {
    return newInstance(debugManagerProvider.get());
  }

  public static EndpointManager_Factory create(Provider<DebugManager> debugManagerProvider) {
    return new EndpointManager_Factory(debugManagerProvider);
  }

  public static EndpointManager newInstance(DebugManager debugManager) {
    return new EndpointManager(debugManager);
  }
}
