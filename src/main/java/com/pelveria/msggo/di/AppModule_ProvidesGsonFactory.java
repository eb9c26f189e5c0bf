/*
 * Supplies Gson for injection. Both get() and the static providesGson call providesGson on the
 * held AppModule, and checkNotNullFromProvides throws when that method returns null, so a null
 * Gson never reaches a caller.
 */
package com.pelveria.msggo.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesGsonFactory implements Factory<Gson> {
  private final AppModule module;

  public AppModule_ProvidesGsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return providesGson(module);
  }

  public static AppModule_ProvidesGsonFactory create(AppModule module) {
    return new AppModule_ProvidesGsonFactory(module);
  }

  public static Gson providesGson(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesGson());
  }
}
