/*
 * Maps a Play Billing BillingResult to a BillingStatus and builds a one-line diagnostic string
 * from it, with describeError reusing toResponseStatus so both share one code table.
 */
package app.billing3

import app.billing.result.BillingStatus
import com.android.billingclient.api.BillingResult

object BillingErrorMapper {
    fun describeError(billingResult: BillingResult?): String {
        // Combines the simple class name of the mapped status with the raw response code and debug
        // message; a null input yields an empty string instead.
        val result = billingResult?.let {
            "[Error: ${toResponseStatus(it).javaClass.simpleName} (${it.responseCode})] [Message: ${it.debugMessage}]"
        }
        return result ?: ""
    }

    fun toResponseStatus(billingResult: BillingResult): BillingStatus = when (billingResult.responseCode) {
        0 -> BillingStatus.Ok
        1 -> BillingStatus.UserCancelled
        2 -> BillingStatus.ServiceUnavailable
        3 -> BillingStatus.BillingUnavailable
        4 -> BillingStatus.ItemUnavailable
        5 -> BillingStatus.DeveloperError
        6 -> BillingStatus.Error
        7 -> BillingStatus.ItemAlreadyOwned
        8 -> BillingStatus.ItemNotOwned
        12 -> BillingStatus.NetworkError
        -1 -> BillingStatus.ServiceDisconnected
        -2 -> BillingStatus.FeatureNotSupported
        else -> BillingStatus.Unknown
    }
}
