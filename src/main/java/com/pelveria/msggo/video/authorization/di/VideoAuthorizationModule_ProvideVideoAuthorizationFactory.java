/*
 * Supplies the top-level VideoAuthorization from five parts: the Orbis service, Moshi, the
 * caller's Base64 encoder, the header interceptor and the ads parameters factory. get() reads the
 * providers in that order and passes the values to the static provideVideoAuthorization. That
 * method delegates to the shared VideoAuthorizationModule and throws NullPointerException if the
 * module returns null. The component in this program does not use create(). It calls the static
 * method directly with a new service, Moshi and ads factory on each request, plus its one memoized
 * interceptor. The same interceptor therefore sits both inside the service's HTTP client and in
 * the VideoAuthorization itself.
 */
package com.pelveria.msggo.video.authorization.di;

import com.pelveria.msggo.video.authorization.VideoAuthorization;
import com.pelveria.msggo.video.authorization.VideoAuthorization.Base64Encoder;
import com.pelveria.msggo.video.authorization.ads.AdsParametersFactory;
import com.pelveria.msggo.video.authorization.orbis.OrbisHeaderInterceptor;
import com.pelveria.msggo.video.authorization.orbis.OrbisService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoAuthorizationModule_ProvideVideoAuthorizationFactory implements Factory<VideoAuthorization> {
  private final Provider<OrbisService> orbisServiceProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<Base64Encoder> base64EncoderProvider;

  private final Provider<OrbisHeaderInterceptor> orbisHeaderInterceptorProvider;

  private final Provider<AdsParametersFactory> adsParametersFactoryProvider;

  public VideoAuthorizationModule_ProvideVideoAuthorizationFactory(
      Provider<OrbisService> orbisServiceProvider, Provider<Moshi> moshiProvider,
      Provider<Base64Encoder> base64EncoderProvider,
      Provider<OrbisHeaderInterceptor> orbisHeaderInterceptorProvider,
      Provider<AdsParametersFactory> adsParametersFactoryProvider) {
    this.orbisServiceProvider = orbisServiceProvider;
    this.moshiProvider = moshiProvider;
    this.base64EncoderProvider = base64EncoderProvider;
    this.orbisHeaderInterceptorProvider = orbisHeaderInterceptorProvider;
    this.adsParametersFactoryProvider = adsParametersFactoryProvider;
  }

  @Override
  public VideoAuthorization get() {
    // No result is cached, so each get() yields a new VideoAuthorization, and how many parts are
    // shared depends on the given providers.
    return provideVideoAuthorization(orbisServiceProvider.get(), moshiProvider.get(), base64EncoderProvider.get(), orbisHeaderInterceptorProvider.get(), adsParametersFactoryProvider.get());
  }

  public static VideoAuthorizationModule_ProvideVideoAuthorizationFactory create(
      Provider<OrbisService> orbisServiceProvider, Provider<Moshi> moshiProvider,
      Provider<Base64Encoder> base64EncoderProvider,
      Provider<OrbisHeaderInterceptor> orbisHeaderInterceptorProvider,
      Provider<AdsParametersFactory> adsParametersFactoryProvider) {
    return new VideoAuthorizationModule_ProvideVideoAuthorizationFactory(orbisServiceProvider, moshiProvider, base64EncoderProvider, orbisHeaderInterceptorProvider, adsParametersFactoryProvider);
  }

  public static VideoAuthorization provideVideoAuthorization(OrbisService orbisService, Moshi moshi,
      Base64Encoder base64Encoder, OrbisHeaderInterceptor orbisHeaderInterceptor,
      AdsParametersFactory adsParametersFactory) {
    // Null checking happens here rather than in the module, so both the instance path and the
    // static path get it.
    return Preconditions.checkNotNullFromProvides(VideoAuthorizationModule.INSTANCE.provideVideoAuthorization(orbisService, moshi, base64Encoder, orbisHeaderInterceptor, adsParametersFactory));
  }
}
