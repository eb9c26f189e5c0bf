/*
 * Closed set of network failures: no network, or a connection issue.
 */
package app.network.error

sealed class NetworkFailure {
    data object NoNetwork : NetworkFailure()
    data object ConnectionIssue : NetworkFailure()
}
