/*
 * Supplies the OrbisHeaderInterceptor from a UUID generator and the network session token. get()
 * reads both providers and calls the static provideOrbisHeaderInterceptor, which delegates to the
 * shared module and rejects null. The component wraps this factory in DoubleCheck and passes a
 * fixed-value token provider. So the interceptor is built once, with the token given at component
 * creation, and a later token change needs a new component.
 */
package com.pelveria.msggo.video.authorization.di;

import com.pelveria.msggo.video.authorization.orbis.OrbisHeaderInterceptor;
import com.pelveria.msggo.video.authorization.utils.UuidGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoAuthorizationModule_ProvideOrbisHeaderInterceptorFactory implements Factory<OrbisHeaderInterceptor> {
  private final Provider<UuidGenerator> uuidGeneratorProvider;

  private final Provider<String> networkSessionTokenProvider;

  public VideoAuthorizationModule_ProvideOrbisHeaderInterceptorFactory(
      Provider<UuidGenerator> uuidGeneratorProvider,
      Provider<String> networkSessionTokenProvider) {
    this.uuidGeneratorProvider = uuidGeneratorProvider;
    this.networkSessionTokenProvider = networkSessionTokenProvider;
  }

  @Override
  public OrbisHeaderInterceptor get() {
    // The generator is read first, then the token, on each get(). Caching is left to whoever wraps
    // this factory.
    return provideOrbisHeaderInterceptor(uuidGeneratorProvider.get(), networkSessionTokenProvider.get());
  }

  public static VideoAuthorizationModule_ProvideOrbisHeaderInterceptorFactory create(
      Provider<UuidGenerator> uuidGeneratorProvider,
      Provider<String> networkSessionTokenProvider) {
    return new VideoAuthorizationModule_ProvideOrbisHeaderInterceptorFactory(uuidGeneratorProvider, networkSessionTokenProvider);
  }

  public static OrbisHeaderInterceptor provideOrbisHeaderInterceptor(UuidGenerator uuidGenerator,
      String networkSessionToken) {
    // Throws NullPointerException if the module yields no interceptor.
    return Preconditions.checkNotNullFromProvides(VideoAuthorizationModule.INSTANCE.provideOrbisHeaderInterceptor(uuidGenerator, networkSessionToken));
  }
}
