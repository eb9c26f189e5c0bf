/*
 * Fills the two injected fields of a MoreFragment, the view-model factory and the
 * AdobePassManager. injectMembers() asks each provider for its value and hands it to a static
 * setter that writes the field. The static setters can also be called alone to set one field
 * without going through the providers.
 */
package com.pelveria.msggo.ui.more;

import com.pelveria.msggo.adobe.AdobePassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
    private final Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<AdobePassManager> adobePassManagerProvider;

    public MoreFragment_MembersInjector(Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
                                        Provider<AdobePassManager> adobePassManagerProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.adobePassManagerProvider = adobePassManagerProvider;
    }

    public static MembersInjector<MoreFragment> create(Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider,
                                                       Provider<AdobePassManager> adobePassManagerProvider) {
        return new MoreFragment_MembersInjector(viewModelFactoryProvider, adobePassManagerProvider);
    }

    @Override
    public void injectMembers(MoreFragment instance) {
        // The view-model factory is fetched and set before the AdobePassManager, so the provider
        // calls always happen in this order.
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        injectAdobePassManager(instance, this.adobePassManagerProvider.get());
    }

    public static void injectViewModelFactory(MoreFragment instance, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAdobePassManager(MoreFragment instance, AdobePassManager adobePassManager) {
        // Both setters write fields directly, so both fields must be visible in this package and
        // cannot be private.
        instance.adobePassManager = adobePassManager;
    }
}
