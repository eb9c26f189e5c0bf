package app.network3

import android.net.NetworkInfo
import app.connection.ConnectionState
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity as NetworkStatus

/**
 * Maps the network state to a [ConnectionState].
 *
 * @return [ConnectionState.CONNECTED] if the network is connected, [ConnectionState.NOT_CONNECTED] otherwise.
 */
fun NetworkStatus.toConnectionState() =
  if (state() == NetworkInfo.State.CONNECTED) {
    ConnectionState.CONNECTED
  } else {
    // Every other state, including CONNECTING and SUSPENDED, counts as not connected.
    ConnectionState.NOT_CONNECTED
  }
