/*
 * Supplies the OrbisService for a base URL, a Moshi instance and an OkHttpClient. get() reads the
 * three providers in that order and calls the static provideOrbisService, which asks the shared
 * module for the service and throws NullPointerException on null. In this program, the component
 * calls the static method directly with its stored URL, a fresh Moshi and a fresh client. That
 * gives each VideoAuthorization its own service instance.
 */
package com.pelveria.msggo.video.authorization.di;

import com.pelveria.msggo.video.authorization.orbis.OrbisService;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.URL;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoAuthorizationModule_ProvideOrbisServiceFactory implements Factory<OrbisService> {
  private final Provider<URL> baseUrlProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> clientProvider;

  public VideoAuthorizationModule_ProvideOrbisServiceFactory(Provider<URL> baseUrlProvider,
      Provider<Moshi> moshiProvider, Provider<OkHttpClient> clientProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.moshiProvider = moshiProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public OrbisService get() {
    // Every get() builds a new service, since nothing here caches the result.
    return provideOrbisService(baseUrlProvider.get(), moshiProvider.get(), clientProvider.get());
  }

  public static VideoAuthorizationModule_ProvideOrbisServiceFactory create(
      Provider<URL> baseUrlProvider, Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> clientProvider) {
    return new VideoAuthorizationModule_ProvideOrbisServiceFactory(baseUrlProvider, moshiProvider, clientProvider);
  }

  public static OrbisService provideOrbisService(URL baseUrl, Moshi moshi, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(VideoAuthorizationModule.INSTANCE.provideOrbisService(baseUrl, moshi, client));
  }
}
