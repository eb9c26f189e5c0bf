/*
 * Fills the AdobePassManager field of a WelcomeActivity for Dagger. injectMembers asks the stored
 * Provider for a value and passes it to the static setter, which can also be called directly.
 */
package com.pelveria.msggo.ui.adobe;

import com.pelveria.msggo.adobe.AdobePassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  public WelcomeActivity_MembersInjector(Provider<AdobePassManager> mAdobePassManagerProvider) {
    this.mAdobePassManagerProvider = mAdobePassManagerProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<AdobePassManager> mAdobePassManagerProvider) {
    return new WelcomeActivity_MembersInjector(mAdobePassManagerProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // get() runs once per call, so whether activities share a manager depends on the provider's
    // scoping.
    injectMAdobePassManager(instance, mAdobePassManagerProvider.get());
  }

  public static void injectMAdobePassManager(
      WelcomeActivity instance, AdobePassManager mAdobePassManager) {
    // The field is assigned directly, so it must not be private.
    instance.mAdobePassManager = mAdobePassManager;
  }

  private final Provider<AdobePassManager> mAdobePassManagerProvider;
}
