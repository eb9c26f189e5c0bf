/* Stand-in for Conviva's app-analytics subject (see com.conviva.apptracker.ConvivaAppAnalytics). */
package com.conviva.apptracker.internal.tracker;

public interface SubjectConfigurationInterface {
    void setUserId(String userId);
}
