/*
 * Supplies an OkHttpClient configured with an OrbisHeaderInterceptor. get() pulls the interceptor
 * from its provider and calls the static provideHttpClient, which asks the shared
 * VideoAuthorizationModule for the client. The component calls the static method directly, passing
 * its memoized interceptor.
 */
package com.pelveria.msggo.video.authorization.di;

import com.pelveria.msggo.video.authorization.orbis.OrbisHeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoAuthorizationModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OrbisHeaderInterceptor> orbisHeaderInterceptorProvider;

  public VideoAuthorizationModule_ProvideHttpClientFactory(
      Provider<OrbisHeaderInterceptor> orbisHeaderInterceptorProvider) {
    this.orbisHeaderInterceptorProvider = orbisHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Whether clients share an interceptor depends on the provider given to create(). With a
    // DoubleCheck provider, they all get the same one.
    return provideHttpClient(orbisHeaderInterceptorProvider.get());
  }

  public static VideoAuthorizationModule_ProvideHttpClientFactory create(
      Provider<OrbisHeaderInterceptor> orbisHeaderInterceptorProvider) {
    return new VideoAuthorizationModule_ProvideHttpClientFactory(orbisHeaderInterceptorProvider);
  }

  public static OkHttpClient provideHttpClient(OrbisHeaderInterceptor orbisHeaderInterceptor) {
    // A null client from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(VideoAuthorizationModule.INSTANCE.provideHttpClient(orbisHeaderInterceptor));
  }
}
