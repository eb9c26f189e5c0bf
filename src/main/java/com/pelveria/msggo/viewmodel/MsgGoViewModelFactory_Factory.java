/*
 * Dagger's factory for MsgGoViewModelFactory: get() reads the creators map from its provider and
 * passes it to the constructor. This class builds a new instance on every get(). The @Singleton
 * scope declared on MsgGoViewModelFactory has to come from whatever wraps this factory in the
 * component.
 */
package com.pelveria.msggo.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MsgGoViewModelFactory_Factory implements Factory<MsgGoViewModelFactory> {
  // The Java form of the Kotlin map type. @JvmSuppressWildcards there keeps the values as
  // Provider<ViewModel> with no wildcard, so the two signatures match.
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public MsgGoViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public MsgGoViewModelFactory get() {
    return newInstance(creatorsProvider.get());
  }

  public static MsgGoViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new MsgGoViewModelFactory_Factory(creatorsProvider);
  }

  public static MsgGoViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new MsgGoViewModelFactory(creators);
  }
}
