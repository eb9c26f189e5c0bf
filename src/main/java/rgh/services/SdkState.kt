/*
 * SDK lifecycle states used by OneTrustServiceContext, where NotStarted is the only one defined.
 */
package rgh.services

sealed class SdkState {
    data object NotStarted : SdkState()
}
