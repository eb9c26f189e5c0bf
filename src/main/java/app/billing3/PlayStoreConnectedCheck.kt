/*
 * Predicate that ends waitForPlayStoreConnection once the state is Connected.
 */
package app.billing3

class PlayStoreConnectedCheck {
    operator fun invoke(connectionState: PlayStoreConnectionState): Boolean =
        connectionState is PlayStoreConnectionState.Connected
}
