/*
 * Builds the video authorization object graph from three caller values: a base URL, a Base64
 * encoder and a network session token. factory() hands out a Factory, and its create rejects null
 * arguments and builds the component. In the component, the token is wrapped in a fixed-value
 * provider, and one OrbisHeaderInterceptor is memoized, so every HTTP client and every
 * VideoAuthorization from the component share that interceptor. Each videoAuthorization() call
 * builds everything else anew through the module's static provide methods: the Moshi instance, the
 * UUID generators, the OkHttpClient, the Orbis service and the ads parameters factory.
 */
package com.pelveria.msggo.video.authorization.di;

import com.pelveria.msggo.video.authorization.VideoAuthorization;
import com.pelveria.msggo.video.authorization.ads.AdsParametersFactory;
import com.pelveria.msggo.video.authorization.orbis.OrbisHeaderInterceptor;
import com.pelveria.msggo.video.authorization.orbis.OrbisService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.net.URL;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class DaggerVideoAuthorizationComponent {
  private DaggerVideoAuthorizationComponent() {}

  public static VideoAuthorizationComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements VideoAuthorizationComponent.Factory {
    @Override
    public VideoAuthorizationComponent create(
        URL baseUrl,
        VideoAuthorization.Base64Encoder base64Encoder,
        String networkSessionToken) {
      // Each of the three checks throws NullPointerException at creation time, instead of failing
      // later inside the graph.
      Preconditions.checkNotNull(baseUrl);
      Preconditions.checkNotNull(base64Encoder);
      Preconditions.checkNotNull(networkSessionToken);
      return new VideoAuthorizationComponentImpl(baseUrl, base64Encoder, networkSessionToken);
    }
  }

  private static final class VideoAuthorizationComponentImpl
      implements VideoAuthorizationComponent {
    private final VideoAuthorizationComponentImpl videoAuthorizationComponentImpl = this;

    private Provider<String> networkSessionTokenProvider;

    private Provider<OrbisHeaderInterceptor> provideOrbisHeaderInterceptorProvider;

    private final URL authBaseUrl;

    private final VideoAuthorization.Base64Encoder base64Encoder;

    private VideoAuthorizationComponentImpl(
        URL baseUrl,
        VideoAuthorization.Base64Encoder base64EncoderParam,
        String networkSessionToken) {
      this.authBaseUrl = baseUrl;
      this.base64Encoder = base64EncoderParam;
      // Must run in the constructor, because okHttpClient() and videoAuthorization() dereference
      // the interceptor provider that this sets up.
      initialize(baseUrl, base64EncoderParam, networkSessionToken);
    }

    /**
     * A new client on each call, but it always wraps the one cached interceptor.
     */
    private OkHttpClient okHttpClient() {
      return VideoAuthorizationModule_ProvideHttpClientFactory.provideHttpClient(provideOrbisHeaderInterceptorProvider.get());
    }

    private OrbisService orbisService() {
      // Each call builds a service with a fresh Moshi and a fresh client bound to the stored base
      // URL.
      return VideoAuthorizationModule_ProvideOrbisServiceFactory.provideOrbisService(authBaseUrl, VideoAuthorizationModule_ProvideMoshiFactory.provideMoshi(), okHttpClient());
    }

    private AdsParametersFactory adsParametersFactory() {
      // Gets its own UUID generator, separate from the one held inside the interceptor.
      return VideoAuthorizationModule_ProvideAdsParametersFactoryFactory.provideAdsParametersFactory(VideoAuthorizationModule_ProvideUuidDGeneratorFactory.provideUuidDGenerator());
    }

    @SuppressWarnings("unchecked")
    private void initialize(URL baseUrl, VideoAuthorization.Base64Encoder base64EncoderParam,
        String networkSessionToken) {
      this.networkSessionTokenProvider = InstanceFactory.create(networkSessionToken);
      // DoubleCheck calls the underlying factory on the first get() only and caches the result.
      // The interceptor, and the UUID generator it receives, are therefore made once per
      // component, and lazily.
      this.provideOrbisHeaderInterceptorProvider = DoubleCheck.provider(VideoAuthorizationModule_ProvideOrbisHeaderInterceptorFactory.create(VideoAuthorizationModule_ProvideUuidDGeneratorFactory.create(), networkSessionTokenProvider));
    }

    @Override
    public VideoAuthorization videoAuthorization() {
      // Each call returns a new VideoAuthorization. The interceptor passed here is the same
      // instance that the service's HTTP client uses.
      return VideoAuthorizationModule_ProvideVideoAuthorizationFactory.provideVideoAuthorization(orbisService(), VideoAuthorizationModule_ProvideMoshiFactory.provideMoshi(), base64Encoder, provideOrbisHeaderInterceptorProvider.get(), adsParametersFactory());
    }
  }
}
