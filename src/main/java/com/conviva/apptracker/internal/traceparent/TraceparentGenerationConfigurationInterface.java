/*
 * Declares the getters for traceparent generation settings: on/off flag, target URL list,
 * preference and force-apply flag.
 */
package com.conviva.apptracker.internal.traceparent;

import com.conviva.apptracker.internal.constants.TrackerConstants;

import java.util.List;

public interface TraceparentGenerationConfigurationInterface {
    public boolean getEnabled();

    public List<String> getTargetUrl();

    public TrackerConstants.ConfigPreference getPreference();

    public boolean getForceApply();
}
