/*
 * Exposes the custom-event block list by asking the service provider for its custom-event
 * configuration update object on each call and reading the list from it. No copy of the
 * configuration is kept in this class.
 */
package com.conviva.apptracker.internal.customevent;

import com.conviva.apptracker.controller.CustomEventController;
import com.conviva.apptracker.internal.Controller;
import com.conviva.apptracker.internal.tracker.ServiceProviderInterface;

import java.util.ArrayList;

public class CustomEventControllerImpl extends Controller implements CustomEventController {
    public CustomEventControllerImpl(ServiceProviderInterface spi) {
        super(spi);
    }

    private CustomEventConfigurationUpdate getDirtyConfig() {
        return serviceProvider.getCustomEventConfigurationUpdate();
    }

    @Override
    public ArrayList<String> getCustomEventBlockList() {
        return this.getDirtyConfig().getCustomEventBlockList();
    }
}
