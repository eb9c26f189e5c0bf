/*
 * Gives a DebugPanelFragment its DebugManager, AdobePassManager and Otto Bus. injectMembers takes
 * one value from each of the three providers and assigns it through a matching static setter,
 * which writes the fragment's field directly.
 */
package com.pelveria.msggo.ui.adobe;

import com.pelveria.msggo.adobe.AdobePassManager;
import com.pelveria.msggo.managers.DebugManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugPanelFragment_MembersInjector implements MembersInjector<DebugPanelFragment> {
  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<AdobePassManager> adobePassManagerProvider;

  private final Provider<Bus> busProvider;

  public DebugPanelFragment_MembersInjector(Provider<DebugManager> debugManagerProvider,
      Provider<AdobePassManager> adobePassManagerProvider, Provider<Bus> busProvider) {
    this.debugManagerProvider = debugManagerProvider;
    this.adobePassManagerProvider = adobePassManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<DebugPanelFragment> create(Provider<DebugManager> debugManagerProvider,
      Provider<AdobePassManager> adobePassManagerProvider, Provider<Bus> busProvider) {
    return new DebugPanelFragment_MembersInjector(debugManagerProvider, adobePassManagerProvider, busProvider);
  }

  @Override
  public void injectMembers(DebugPanelFragment instance) {
    // Order is debug manager, then pass manager, then bus. If a provider throws, the fields after
    // it stay unset while the ones before keep their new values.
    injectDebugManager(instance, debugManagerProvider.get());
    injectAdobePassManager(instance, adobePassManagerProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * Each setter only assigns its field, so a null argument is stored as null without any check.
   */
  public static void injectDebugManager(DebugPanelFragment instance, DebugManager debugManager) {
    instance.debugManager = debugManager;
  }

  public static void injectAdobePassManager(DebugPanelFragment instance,
      AdobePassManager adobePassManager) {
    instance.adobePassManager = adobePassManager;
  }

  /**
   * The bus field of this fragment is set here rather than through a base-class injector.
   */
  public static void injectBus(DebugPanelFragment instance, Bus bus) {
    instance.bus = bus;
  }
}
