/*
 * Supplies Moshi from the shared module. Only one factory object exists, held in InstanceHolder.
 * The module is still called on every provideMoshi(), so any caching of the Moshi instance itself
 * is up to the module.
 */
package com.pelveria.msggo.video.authorization.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoAuthorizationModule_ProvideMoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return provideMoshi();
  }

  public static VideoAuthorizationModule_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(VideoAuthorizationModule.INSTANCE.provideMoshi());
  }

  private static final class InstanceHolder {
    /**
     * Class initialization creates this instance the first time create() touches InstanceHolder.
     */
    private static final VideoAuthorizationModule_ProvideMoshiFactory INSTANCE = new VideoAuthorizationModule_ProvideMoshiFactory();
  }
}
