/*
 * Sets the injected fields of VideoActivity from a fixed set of providers. The constructor, or
 * create() with the same arguments, only stores the providers. Each injectMembers call asks every
 * provider once and passes the value to a static setter that writes one field of the activity
 * directly, so those fields must be visible outside the class. The static setters also let code
 * that already holds a value set a single field without going through a provider.
 */
package com.pelveria.msggo.ui.video;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.pelveria.msggo.adobe.AdobePassManager;
import com.pelveria.msggo.chromecast.ChromecastManager;
import com.pelveria.msggo.managers.EnvironmentManager;
import com.pelveria.msggo.ui.video.managers.AdobeHeartbeat;
import com.pelveria.msggo.ui.video.player.analytics.VideoAnalytics;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoActivity_MembersInjector implements MembersInjector<VideoActivity> {
  // Providers are stored rather than values, so nothing is created when this injector is built. A
  // value is resolved only when an activity is injected.
  private final Provider<AdobeHeartbeat> adobeHeartbeatProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<VideoAnalytics> videoAnalyticsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AdobePassManager> adobePassManagerProvider;

  // A dagger.android injector typed for Object. It can be asked to inject an instance of any class
  // that has a binding in its map.
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<ChromecastManager> chromecastManagerProvider;

  // Each parameter has a distinct type, so swapping two arguments fails to compile rather than
  // setting a field to the wrong object.
  public VideoActivity_MembersInjector(Provider<AdobeHeartbeat> adobeHeartbeatProvider,
      Provider<Gson> gsonProvider,
      Provider<VideoAnalytics> videoAnalyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdobePassManager> adobePassManagerProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<ChromecastManager> chromecastManagerProvider) {
    this.adobeHeartbeatProvider = adobeHeartbeatProvider;
    this.gsonProvider = gsonProvider;
    this.videoAnalyticsProvider = videoAnalyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adobePassManagerProvider = adobePassManagerProvider;
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.chromecastManagerProvider = chromecastManagerProvider;
  }

  public static MembersInjector<VideoActivity> create(Provider<AdobeHeartbeat> adobeHeartbeatProvider,
      Provider<Gson> gsonProvider,
      Provider<VideoAnalytics> videoAnalyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AdobePassManager> adobePassManagerProvider,
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<ChromecastManager> chromecastManagerProvider) {
    return new VideoActivity_MembersInjector(adobeHeartbeatProvider, gsonProvider, videoAnalyticsProvider, viewModelFactoryProvider, adobePassManagerProvider, dispatchingAndroidInjectorProvider, environmentManagerProvider, chromecastManagerProvider);
  }

  // Calling this twice on the same activity asks every provider again and overwrites all eight
  // fields. Whether the new values are the same objects depends on each binding's scope.
  @Override
  public void injectMembers(VideoActivity instance) {
    // The fields are set in declaration order. No setter reads another field, so only the
    // providers' own creation steps see this order.
    injectAdobeHeartbeat(instance, adobeHeartbeatProvider.get());
    injectGson(instance, gsonProvider.get());
    injectVideoAnalytics(instance, videoAnalyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAdobePassManager(instance, adobePassManagerProvider.get());
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectEnvironmentManager(instance, environmentManagerProvider.get());
    injectChromecastManager(instance, chromecastManagerProvider.get());
  }

  // Plain field assignment with no null check: a null argument leaves the field null.
  public static void injectAdobeHeartbeat(VideoActivity instance, AdobeHeartbeat adobeHeartbeat) {
    instance.adobeHeartbeat = adobeHeartbeat;
  }

  public static void injectGson(VideoActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectVideoAnalytics(VideoActivity instance, VideoAnalytics videoAnalytics) {
    instance.videoAnalytics = videoAnalytics;
  }

  public static void injectViewModelFactory(VideoActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAdobePassManager(VideoActivity instance, AdobePassManager adobePassManager) {
    instance.adobePassManager = adobePassManager;
  }

  public static void injectDispatchingAndroidInjector(VideoActivity instance, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // The value stored here is the DispatchingAndroidInjector from its provider, unchanged.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectEnvironmentManager(VideoActivity instance, EnvironmentManager environmentManager) {
    instance.environmentManager = environmentManager;
  }

  public static void injectChromecastManager(VideoActivity instance, ChromecastManager chromecastManager) {
    instance.chromecastManager = chromecastManager;
  }
}
