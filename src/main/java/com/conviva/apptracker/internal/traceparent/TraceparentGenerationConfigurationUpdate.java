/*
 * Overlays a base configuration on a TraceparentGenerationConfiguration, choosing each covered
 * value per field. When sourceConfig is set and the matching *Updated flag is false, the source's
 * value wins; otherwise the object's own field does. For example, with enabledUpdated false,
 * source enabled true and own enabled false, getEnabled returns true.
 */
package com.conviva.apptracker.internal.traceparent;

import com.conviva.apptracker.configuration.TraceparentGenerationConfiguration;

import java.util.List;

public class TraceparentGenerationConfigurationUpdate extends TraceparentGenerationConfiguration {
    public boolean enabledUpdated;
    public boolean targetUrlsUpdated;
    public TraceparentGenerationConfiguration sourceConfig;

    @Override
    public boolean getEnabled() {
        // A null sourceConfig always falls through to the object's own field, whatever
        // enabledUpdated says.
        if (sourceConfig != null && !enabledUpdated) {
            return sourceConfig.enabled;
        }
        return enabled;
    }

    public List<String> getTargetUrlsList() {
        if (sourceConfig != null && !targetUrlsUpdated) {
            return sourceConfig.targetUrl;
        }
        return targetUrl;
    }

}
