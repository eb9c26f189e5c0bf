/*
 * Supplies a UuidGenerator from the shared module through a single factory object. Each
 * provideUuidDGenerator() call asks the module again, so the interceptor and the ads parameters
 * factory receive separate generators unless the module itself returns one.
 */
package com.pelveria.msggo.video.authorization.di;

import com.pelveria.msggo.video.authorization.utils.UuidGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoAuthorizationModule_ProvideUuidDGeneratorFactory implements Factory<UuidGenerator> {
  @Override
  public UuidGenerator get() {
    return provideUuidDGenerator();
  }

  public static VideoAuthorizationModule_ProvideUuidDGeneratorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UuidGenerator provideUuidDGenerator() {
    return Preconditions.checkNotNullFromProvides(VideoAuthorizationModule.INSTANCE.provideUuidDGenerator());
  }

  private static final class InstanceHolder {
    /**
     * Created once, on the first create() call.
     */
    private static final VideoAuthorizationModule_ProvideUuidDGeneratorFactory INSTANCE = new VideoAuthorizationModule_ProvideUuidDGeneratorFactory();
  }
}
