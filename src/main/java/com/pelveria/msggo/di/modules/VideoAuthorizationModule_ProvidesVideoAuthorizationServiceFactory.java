/*
 * Assembles the VideoAuthorization service from three other bindings: the auth base URL, the
 * Base64 encoder and the network session token. Each dependency is held as a provider and resolved
 * only when get is called, after which the three values go to VideoAuthorizationModule's provider
 * method. The static create and providesVideoAuthorizationService methods let callers either keep
 * a reusable factory or build the service directly from values already in hand.
 */
package com.pelveria.msggo.di.modules;

import com.pelveria.msggo.video.authorization.VideoAuthorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.URL;

import javax.inject.Provider;

public final class VideoAuthorizationModule_ProvidesVideoAuthorizationServiceFactory implements Factory<VideoAuthorization> {
  /**
   * Supplies the base URL, which in this graph comes from
   * VideoAuthorizationModule_ProvidesAuthUrlFactory.
   */
  private final Provider<URL> authBaseUrlProvider;

  private final Provider<VideoAuthorization.Base64Encoder> base64EncoderProvider;

  /**
   * The token is bound as a plain String, so this provider must resolve to the binding
   * VideoAuthorizationModule contributes.
   */
  private final Provider<String> networkSessionTokenProvider;

  public VideoAuthorizationModule_ProvidesVideoAuthorizationServiceFactory(
      Provider<URL> authBaseUrlProvider, Provider<VideoAuthorization.Base64Encoder> base64EncoderProvider,
      Provider<String> networkSessionTokenProvider) {
    this.authBaseUrlProvider = authBaseUrlProvider;
    this.base64EncoderProvider = base64EncoderProvider;
    this.networkSessionTokenProvider = networkSessionTokenProvider;
  }

  @Override
  public VideoAuthorization get() {
    // Arguments are resolved left to right, URL first, then encoder, then token; a failure in any
    // provider stops construction before the module method runs.
    return providesVideoAuthorizationService(authBaseUrlProvider.get(), base64EncoderProvider.get(), networkSessionTokenProvider.get());
  }

  public static VideoAuthorizationModule_ProvidesVideoAuthorizationServiceFactory create(
      Provider<URL> authBaseUrlProvider, Provider<VideoAuthorization.Base64Encoder> base64EncoderProvider,
      Provider<String> networkSessionTokenProvider) {
    return new VideoAuthorizationModule_ProvidesVideoAuthorizationServiceFactory(authBaseUrlProvider, base64EncoderProvider, networkSessionTokenProvider);
  }

  public static VideoAuthorization providesVideoAuthorizationService(URL authBaseUrl,
      VideoAuthorization.Base64Encoder base64Encoder, String networkSessionToken) {
    // A null service from the module raises a NullPointerException, so callers always receive a
    // non-null VideoAuthorization.
    return Preconditions.checkNotNullFromProvides(
        VideoAuthorizationModule.INSTANCE.providesVideoAuthorizationService(authBaseUrl, base64Encoder, networkSessionToken));
  }
}
