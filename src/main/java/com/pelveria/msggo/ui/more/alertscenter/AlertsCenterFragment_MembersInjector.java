/*
 * Writes the view-model factory into an AlertsCenterFragment: injectMembers() takes a
 * ViewModelProvider.Factory from the stored provider and assigns it through
 * injectViewModelFactory().
 */
package com.pelveria.msggo.ui.more.alertscenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertsCenterFragment_MembersInjector implements MembersInjector<AlertsCenterFragment> {
    private final Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider;

    public AlertsCenterFragment_MembersInjector(Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<AlertsCenterFragment> create(Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new AlertsCenterFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(AlertsCenterFragment instance) {
        // The provider is asked once per injectMembers() call; injecting the same fragment twice
        // replaces the earlier factory.
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(AlertsCenterFragment instance, androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
        // This is a direct field write, so viewModelFactory cannot be private in
        // AlertsCenterFragment.
        instance.viewModelFactory = viewModelFactory;
    }
}
