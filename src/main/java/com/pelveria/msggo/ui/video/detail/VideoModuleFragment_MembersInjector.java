/*
 * Sets the profileUtils field of a VideoModuleFragment. injectMembers reads a value from the
 * stored provider and writes it with injectProfileUtils, a plain field assignment that can also be
 * called on its own.
 */
package com.pelveria.msggo.ui.video.detail;

import com.pelveria.msggo.utils.ProfileUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoModuleFragment_MembersInjector implements MembersInjector<VideoModuleFragment> {
  private final Provider<ProfileUtils> profileUtilsProvider;

  public VideoModuleFragment_MembersInjector(Provider<ProfileUtils> profileUtilsProvider) {
    this.profileUtilsProvider = profileUtilsProvider;
  }

  public static MembersInjector<VideoModuleFragment> create(
      Provider<ProfileUtils> profileUtilsProvider) {
    return new VideoModuleFragment_MembersInjector(profileUtilsProvider);
  }

  @Override
  public void injectMembers(VideoModuleFragment instance) {
    // The provider is queried on every injection, not when this injector is built.
    injectProfileUtils(instance, profileUtilsProvider.get());
  }

  public static void injectProfileUtils(VideoModuleFragment instance,
      ProfileUtils profileUtils) {
    instance.profileUtils = profileUtils;
  }
}
