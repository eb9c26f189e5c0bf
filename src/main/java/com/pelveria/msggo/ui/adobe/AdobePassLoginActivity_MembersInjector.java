/*
 * Sets the AdobePassManager field of an AdobePassLoginActivity, following Dagger's MembersInjector
 * contract. create wraps the provider, and injectMembers takes one manager from it and assigns it
 * through the static setter.
 */
package com.pelveria.msggo.ui.adobe;

import com.pelveria.msggo.adobe.AdobePassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdobePassLoginActivity_MembersInjector implements MembersInjector<AdobePassLoginActivity> {
  private final Provider<AdobePassManager> mAdobePassManagerProvider;

  public AdobePassLoginActivity_MembersInjector(Provider<AdobePassManager> mAdobePassManagerProvider) {
    this.mAdobePassManagerProvider = mAdobePassManagerProvider;
  }

  public static MembersInjector<AdobePassLoginActivity> create(
      Provider<AdobePassManager> mAdobePassManagerProvider) {
    return new AdobePassLoginActivity_MembersInjector(mAdobePassManagerProvider);
  }

  @Override
  public void injectMembers(AdobePassLoginActivity instance) {
    // The provider is asked again on each injection, so whether activities share one manager
    // depends on how that binding is scoped.
    injectMAdobePassManager(instance, mAdobePassManagerProvider.get());
  }

  /**
   * Writes the field directly, so mAdobePassManager must not be private in the activity.
   */
  public static void injectMAdobePassManager(AdobePassLoginActivity instance,
      AdobePassManager mAdobePassManager) {
    instance.mAdobePassManager = mAdobePassManager;
  }
}
