/*
 * Supplies an AdsParametersFactory built from a UUID generator. get() pulls a generator from its
 * provider and hands it to the static provideAdsParametersFactory. That static method delegates to
 * the shared VideoAuthorizationModule instance and rejects a null result.
 */
package com.pelveria.msggo.video.authorization.di;

import com.pelveria.msggo.video.authorization.ads.AdsParametersFactory;
import com.pelveria.msggo.video.authorization.utils.UuidGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoAuthorizationModule_ProvideAdsParametersFactoryFactory implements Factory<AdsParametersFactory> {
  private final Provider<UuidGenerator> uuidGeneratorProvider;

  public VideoAuthorizationModule_ProvideAdsParametersFactoryFactory(
      Provider<UuidGenerator> uuidGeneratorProvider) {
    this.uuidGeneratorProvider = uuidGeneratorProvider;
  }

  @Override
  public AdsParametersFactory get() {
    // A new generator is pulled from the provider on every get(), so it is never cached here.
    return provideAdsParametersFactory(uuidGeneratorProvider.get());
  }

  public static VideoAuthorizationModule_ProvideAdsParametersFactoryFactory create(
      Provider<UuidGenerator> uuidGeneratorProvider) {
    return new VideoAuthorizationModule_ProvideAdsParametersFactoryFactory(uuidGeneratorProvider);
  }

  public static AdsParametersFactory provideAdsParametersFactory(UuidGenerator uuidGenerator) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(VideoAuthorizationModule.INSTANCE.provideAdsParametersFactory(uuidGenerator));
  }
}
