/*
 * Answers every traceparent generation query by fetching the update object from the service
 * provider and delegating to it. Nothing is cached here: each getter fetches the object again, so
 * the values it returns follow any changes the provider or other code make to that shared object
 * between calls.
 */
package com.conviva.apptracker.internal.traceparent;

import com.conviva.apptracker.controller.TraceparentGenerationController;
import com.conviva.apptracker.internal.Controller;
import com.conviva.apptracker.internal.constants.TrackerConstants;
import com.conviva.apptracker.internal.tracker.ServiceProviderInterface;

import java.util.List;

public class TraceparentGenerationControllerImpl extends Controller implements TraceparentGenerationController {

    public TraceparentGenerationControllerImpl(ServiceProviderInterface serviceProvider) {
        super(serviceProvider);
    }

    /**
     * Re-read on every call rather than stored, so a replaced update object on the provider is
     * picked up by the next getter.
     */
    private TraceparentGenerationConfigurationUpdate getDirtyConfig() {
        return serviceProvider.getTraceparentGenerationConfigurationUpdate();
    }

    @Override
    public boolean getEnabled() {
        return getDirtyConfig().getEnabled();
    }

    @Override
    public boolean getForceApply() {
        return getDirtyConfig().getForceApply();
    }

    @Override
    public TrackerConstants.ConfigPreference getPreference() {
        return getDirtyConfig().getPreference();
    }

    @Override
    public List<String> getTargetUrl() {
        return getDirtyConfig().getTargetUrl();
    }
}
