/*
 * Forwards connectivity callbacks for link changes, network loss and unavailability to static
 * NetworkMonitor handlers, passing along the monitor that owns it. onAvailable is left empty, so
 * any reaction to a new network has to come through the link-properties callback.
 */
package app.net.session;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
  final NetworkMonitor owner;

  NetworkStateCallback(NetworkMonitor monitor) {
    this.owner = monitor;
  }

  @Override
  public final void onAvailable(Network network) {}
  @Override
  public final void onLinkPropertiesChanged(Network network, LinkProperties properties) {
    NetworkMonitor.handleLinkChanged(owner, network, properties);
  }

  @Override
  public final void onLost(Network network) {
    NetworkMonitor.handleLost(owner, network);
  }

  @Override
  public final void onUnavailable() {
    NetworkMonitor.handleUnavailable(owner);
  }

}
