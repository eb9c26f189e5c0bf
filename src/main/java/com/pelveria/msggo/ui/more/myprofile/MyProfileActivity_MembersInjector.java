/*
 * Gives a MyProfileActivity its DispatchingAndroidInjector<Object>: injectMembers() obtains one
 * from the stored provider and stores it in the activity's field through
 * injectDispatchingAndroidInjector().
 */
package com.pelveria.msggo.ui.more.myprofile;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MyProfileActivity_MembersInjector implements MembersInjector<MyProfileActivity> {
    /**
     * The Object type argument lets one injector serve any class that has an injector factory
     * bound, rather than a single Android type.
     */
    private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

    public MyProfileActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
        this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    }

    public static MembersInjector<MyProfileActivity> create(Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
        return new MyProfileActivity_MembersInjector(dispatchingAndroidInjectorProvider);
    }

    @Override
    public void injectMembers(MyProfileActivity instance) {
        injectDispatchingAndroidInjector(instance, this.dispatchingAndroidInjectorProvider.get());
    }

    public static void injectDispatchingAndroidInjector(MyProfileActivity instance, DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
        // The value is written straight into the field, so that field must be non-private in
        // MyProfileActivity.
        instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
    }
}
