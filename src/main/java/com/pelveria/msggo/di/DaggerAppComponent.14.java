package com.pelveria.msggo.di;

import com.pelveria.msggo.MsgGoApp;
import com.pelveria.msggo.MsgGoApp_MembersInjector;
import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.chromecast.ChromecastManager;
import com.pelveria.msggo.ui.adobe.AdobePassProviderActivity;
import com.pelveria.msggo.ui.adobe.AdobePassProviderActivity_MembersInjector;
import com.pelveria.msggo.ui.common.BaseBusActivity_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent {
  private static final class AppComponentImpl implements AppComponent {
    private Provider<ChromecastManager> provideChromecastManagerProvider;

    private Provider<MixpanelManager> provideMixpanelUtilProvider;

    @Override
    public void inject(MsgGoApp msgGoApp) {
      injectMsgGoApp(msgGoApp);
    }

    /**
     * Each provider is queried on every call, so injecting the same app twice requests the
     * Mixpanel and Chromecast managers again.
     */
    private MsgGoApp injectMsgGoApp(MsgGoApp instance) {
      MsgGoApp_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      MsgGoApp_MembersInjector.injectMixpanelManager(instance, provideMixpanelUtilProvider.get());
      MsgGoApp_MembersInjector.injectAnalyticsLifecycleObserver(instance, analyticsLifecycleObserver());
      MsgGoApp_MembersInjector.injectCastManager(instance, provideChromecastManagerProvider.get());
      return instance;
    }
  }

  private static final class AdobePassProviderActivitySubcomponentImpl implements MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent {
    private final AdobePassProviderActivitySubcomponentImpl adobePassProviderActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The activity argument is not stored; every binding this subcomponent injects is read from
     * the parent component's providers.
     */
    private AdobePassProviderActivitySubcomponentImpl(AppComponentImpl appComponentImpl, AdobePassProviderActivity adobePassProviderActivity) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AdobePassProviderActivity adobePassProviderActivity) {
      injectAdobePassProviderActivity(adobePassProviderActivity);
    }

    private AdobePassProviderActivity injectAdobePassProviderActivity(AdobePassProviderActivity instance) {
      // The bus and view model factory are fetched from the app component's providers at injection
      // time, once per inject call.
      BaseBusActivity_MembersInjector.injectBus(instance, appComponentImpl.provideBusProvider.get());
      AdobePassProviderActivity_MembersInjector.injectViewModelFactory(instance, appComponentImpl.msgGoViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Holds only the parent component, so each created subcomponent shares its bindings.
   */
  private static final class AdobePassProviderActivitySubcomponentFactory implements MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdobePassProviderActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivityModule_ContributeAdobeProviderActivity.AdobePassProviderActivitySubcomponent create(
        AdobePassProviderActivity adobePassProviderActivity) {
      // Rejects a null activity with a NullPointerException before any subcomponent is built, so
      // inject never receives a null instance.
      Preconditions.checkNotNull(adobePassProviderActivity);
      return new AdobePassProviderActivitySubcomponentImpl(appComponentImpl, adobePassProviderActivity);
    }
  }
}
