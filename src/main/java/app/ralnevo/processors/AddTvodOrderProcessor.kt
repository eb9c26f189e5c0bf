/*
 * Places an order through RalnevoApi.addTvodOrder and reports the outcome as a ConfirmationResult.
 * Callers fill Arguments, directly or through createArguments, then call the suspending process.
 * process rejects an empty access token, sends the request and inspects the reply.
 * AddTvodOrderMapper.toFailure, imported under an alias, builds the failure results in two cases:
 * from a caught exception with an empty error map, or from the error map of a reply whose response
 * code is "0". Other replies are converted by AddTvodOrderMapper.toOrderResult.
 */
package app.ralnevo.processors

import app.di3.RalnevoApi
import app.billing.result.ConfirmationResult
import app.ralnevo.mapper.AddTvodOrderMapper.toFailure as addTvodOrderFailure
import app.ralnevo.mapper.toErrorMap
import app.ralnevo.mapper.AddTvodOrderMapper
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException

class AddTvodOrderProcessor(
    private val ralnevoApi: RalnevoApi
) {
    /**
     * price is the only numeric field and is passed to the API unchanged as a Double.
     */
    data class Arguments(
        val accessToken: String,
        val rateType: String,
        val price: Double,
        val assetType: String,
        val zone: String,
        val purchaseToken: String,
        val paymentLabel: String,
        val transactionMessage: String,
        val transactionId: String,
        val zipCode: String
    )

    fun createArguments(
        accessToken: String,
        rateType: String,
        price: Double,
        assetType: String,
        zone: String,
        purchaseToken: String,
        paymentLabel: String,
        transactionMessage: String,
        transactionId: String,
        zipCode: String
    ): Arguments =
        Arguments(
            accessToken = accessToken,
            rateType = rateType,
            price = price,
            assetType = assetType,
            zone = zone,
            purchaseToken = purchaseToken,
            paymentLabel = paymentLabel,
            transactionMessage = transactionMessage,
            transactionId = transactionId,
            zipCode = zipCode
        )

    suspend fun process(argument: Arguments): ConfirmationResult {
        if (argument.accessToken.isEmpty()) {
            return ConfirmationResult.ConfirmationError(MSGPlusException.Account.MissingAccessToken)
        }
        val response = try {
            ralnevoApi.addTvodOrder(
                accessToken = argument.accessToken,
                rateType = argument.rateType,
                price = argument.price,
                assetType = argument.assetType,
                zone = argument.zone,
                purchaseToken = argument.purchaseToken,
                paymentLabel = argument.paymentLabel,
                transactionMessage = argument.transactionMessage,
                transactionId = argument.transactionId,
                zipCode = argument.zipCode
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so that the coroutine stops instead of being turned into an
            // order failure.
            if (e is CancellationException) throw e
            // A thrown exception carries no server error fields, so the failure gets an empty map
            // with the exception as its cause.
            return addTvodOrderFailure(emptyMap(), e)
        }
        // A response code of "0" marks a failed request
        return if (response.message.responseCode == "0") {
            // This call passes only the server's error map and no exception.
            addTvodOrderFailure(response.message.toErrorMap())
        } else {
            // Success maps the whole response, not just its message, into the confirmation.
            ConfirmationResult.ConfirmationSuccess(AddTvodOrderMapper.toOrderResult(response))
        }
    }
}
