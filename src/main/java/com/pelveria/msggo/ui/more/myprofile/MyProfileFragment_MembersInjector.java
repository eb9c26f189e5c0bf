/*
 * Sets the ViewModelProvider.Factory field of a MyProfileFragment: injectMembers() pulls the
 * factory from the stored provider and assigns it through injectViewModelFactory().
 */
package com.pelveria.msggo.ui.more.myprofile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyProfileFragment_MembersInjector implements MembersInjector<MyProfileFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public MyProfileFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<MyProfileFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new MyProfileFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(MyProfileFragment instance) {
        // This runs once per injection; a second call overwrites the field with whatever the
        // provider returns at that time.
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(MyProfileFragment instance, ViewModelProvider.Factory viewModelFactory) {
        // The static form lets a caller set the factory without a provider; the field cannot be
        // private.
        instance.viewModelFactory = viewModelFactory;
    }
}
