/*
 * Layers a network request tracking configuration over an optional source config: when a source is
 * set, each getter defers to it, otherwise it returns this object's own values.
 */
package com.conviva.apptracker.internal.networkrequesttracking;

import com.conviva.apptracker.configuration.NetworkRequestTrackingConfiguration;

import java.util.List;

public class NetworkRequestTrackingConfigUpdate extends NetworkRequestTrackingConfiguration {
  public NetworkRequestTrackingConfiguration sourceConfig;

  @Override
  public boolean isNetworkRequestAutoTracking() {
    return sourceConfig == null
        ? super.isNetworkRequestAutoTracking()
        : sourceConfig.networkRequestAutotracking;
  }

  /**
   * Set to true when this object's blocklist is assigned, or a set source's list still wins.
   */
  public boolean blockListUpdated = false;

  // Uses the source config's block list unless this update has set its own.
  @Override
  public List<String> getBlockList() {
    return sourceConfig == null || blockListUpdated
        ? blocklist
        : sourceConfig.getBlockList();
  }

  @Override
  public String getCollectedAttr() {
    // No local override flag here, so a set source always wins.
    return sourceConfig == null
            ? super.getCollectedAttr()
            : sourceConfig.getCollectedAttr();
  }
}
