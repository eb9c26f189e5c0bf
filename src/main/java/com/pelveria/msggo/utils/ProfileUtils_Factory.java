/*
 * Dagger factory for ProfileUtils. get() pulls the OkHttpClient, Application and
 * SharedPrefDatabase from their providers and constructs a new ProfileUtils on every call; this
 * class does no caching. The static create and newInstance methods let callers build the factory,
 * or an instance, without going through get().
 */
package com.pelveria.msggo.utils;

import android.app.Application;

import com.pelveria.msggo.data.SharedPrefDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProfileUtils_Factory implements Factory<ProfileUtils> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Application> contextProvider;

  private final Provider<SharedPrefDatabase> sharedPrefDatabaseProvider;

  public ProfileUtils_Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Application> contextProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
    this.sharedPrefDatabaseProvider = sharedPrefDatabaseProvider;
  }

  @Override
  public ProfileUtils get() {
    return newInstance(okHttpClientProvider.get(), contextProvider.get(), sharedPrefDatabaseProvider.get());
  }

  public static ProfileUtils_Factory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Application> contextProvider,
      Provider<SharedPrefDatabase> sharedPrefDatabaseProvider) {
    return new ProfileUtils_Factory(okHttpClientProvider, contextProvider, sharedPrefDatabaseProvider);
  }

  public static ProfileUtils newInstance(OkHttpClient okHttpClient, Application context,
      SharedPrefDatabase sharedPrefDatabase) {
    return new ProfileUtils(okHttpClient, context, sharedPrefDatabase);
  }
}
