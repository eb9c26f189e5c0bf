/*
 * Hands out VideoAuthorization.Base64Encoder instances from VideoAuthorizationModule through a
 * factory that takes no dependencies, so one shared factory instance serves every caller.
 */
package com.pelveria.msggo.di.modules;

import com.pelveria.msggo.video.authorization.VideoAuthorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoAuthorizationModule_ProvidesBase64EncoderFactory implements Factory<VideoAuthorization.Base64Encoder> {
  @Override
  public VideoAuthorization.Base64Encoder get() {
    // Each call goes back to the module method; whether the encoder itself is shared depends on
    // that method.
    return providesBase64Encoder();
  }

  public static VideoAuthorizationModule_ProvidesBase64EncoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoAuthorization.Base64Encoder providesBase64Encoder() {
    return Preconditions.checkNotNullFromProvides(VideoAuthorizationModule.INSTANCE.providesBase64Encoder());
  }

  /**
   * The holder class is initialised on first access, creating the single factory lazily and
   * thread-safely.
   */
  private static final class InstanceHolder {
    private static final VideoAuthorizationModule_ProvidesBase64EncoderFactory INSTANCE = new VideoAuthorizationModule_ProvidesBase64EncoderFactory();
  }
}
