/*
 * Dagger member injector that assigns a Gson instance to the gson field of
 * MsgGoMiniControllerFragment. injectMembers fetches a value from the provider on each call and
 * passes it to the static injectGson, which writes the field directly, so that field must stay
 * non-private.
 */
package com.pelveria.msggo.chromecast;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MsgGoMiniControllerFragment_MembersInjector implements MembersInjector<MsgGoMiniControllerFragment> {
  private final Provider<Gson> gsonProvider;

  public MsgGoMiniControllerFragment_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<MsgGoMiniControllerFragment> create(Provider<Gson> gsonProvider) {
    return new MsgGoMiniControllerFragment_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(MsgGoMiniControllerFragment instance) {
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(MsgGoMiniControllerFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
