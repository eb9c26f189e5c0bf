/*
 * Sets the Otto event bus on a BaseBusActivity: injectMembers() takes a Bus from the stored
 * provider and writes it through injectBus().
 */
package com.pelveria.msggo.ui.common;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseBusActivity_MembersInjector implements MembersInjector<BaseBusActivity> {
    private final Provider<com.squareup.otto.Bus> busProvider;

    public BaseBusActivity_MembersInjector(Provider<com.squareup.otto.Bus> busProvider) {
        this.busProvider = busProvider;
    }

    public static MembersInjector<BaseBusActivity> create(Provider<com.squareup.otto.Bus> busProvider) {
        return new BaseBusActivity_MembersInjector(busProvider);
    }

    @Override
    public void injectMembers(BaseBusActivity instance) {
        injectBus(instance, this.busProvider.get());
    }

    public static void injectBus(BaseBusActivity instance, com.squareup.otto.Bus bus) {
        // The field is assigned directly from this class, so bus cannot be private in
        // BaseBusActivity; whatever value arrives, null included, is stored as given.
        instance.bus = bus;
    }
}
