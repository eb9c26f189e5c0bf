/*
 * Sends an add-subscriptions request for a purchase and turns its failures into a PurchaseResult
 * value instead of an exception, except coroutine cancellation, which is rethrown. A caller builds
 * an Arguments value, directly or through createArguments, and passes it to the suspending
 * process. process checks the access token, calls RalnevoApi.addSubscriptions and maps the reply.
 * A caught exception or a reply whose response code is "0" becomes a PurchaseError built by
 * networkFailure and tagged ADD_SUBSCRIPTIONS; any other reply becomes a PurchaseSuccess carrying
 * the order id.
 */
package app.ralnevo.processors

import app.di3.RalnevoApi
import app.billing.result.PurchaseResult
import app.ralnevo.mapper.toErrorMap
import app.network.error.RequestType
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException

class AddSubscriptionsProcessor(
    private val ralnevoApi: RalnevoApi
) {
    data class Arguments(
        val accessToken: String,
        val zone: String,
        val rateType: String,
        val appServiceId: String,
        val serviceType: String,
        val paymentLabel: String,
        val transactionMessage: String,
        val transactionId: String,
        val zipCode: String,
    )

    fun createArguments(
        accessToken: String,
        zone: String,
        rateType: String,
        appServiceId: String,
        serviceType: String,
        paymentLabel: String,
        transactionMessage: String,
        transactionId: String,
        zipCode: String,
    ): Arguments =
        Arguments(
            accessToken = accessToken,
            zone = zone,
            rateType = rateType,
            appServiceId = appServiceId,
            serviceType = serviceType,
            paymentLabel = paymentLabel,
            transactionMessage = transactionMessage,
            transactionId = transactionId,
            zipCode = zipCode
        )

    /**
     * Wraps the error map and a cause in a Ralnevo network exception for ADD_SUBSCRIPTIONS inside
     * a PurchaseError; when the server reports the failure there is no caught exception, so a
     * fresh Throwable fills the cause.
     */
    private fun networkFailure(
        errors: Map<String, String>,
        throwable: Throwable = Throwable()
    ) = PurchaseResult.PurchaseError(
        MSGPlusException.Network.Ralnevo(
            request = RequestType.ADD_SUBSCRIPTIONS,
            errors = errors,
            cause = throwable
        )
    )

    suspend fun process(argument: Arguments): PurchaseResult {
        /**
         * An empty token fails at once with MissingAccessToken, so no request is sent.
         */
        if (argument.accessToken.isEmpty()) {
            return PurchaseResult.PurchaseError(MSGPlusException.Account.MissingAccessToken)
        }
        val response = try {
            ralnevoApi.addSubscriptions(
                accessToken = argument.accessToken,
                zone = argument.zone,
                rateType = argument.rateType,
                appServiceId = argument.appServiceId,
                serviceType = argument.serviceType,
                paymentLabel = argument.paymentLabel,
                transactionMessage = argument.transactionMessage,
                transactionId = argument.transactionId,
                zipCode = argument.zipCode,
            )
        } catch (e: Exception) {
            // Rethrowing cancellation lets the coroutine stop as requested; without this, a
            // cancelled call would be reported as a network failure.
            if (e is CancellationException) throw e
            return networkFailure(emptyMap(), e)
        }
        // A response code of "0" marks a failed request
        return if (response.message.responseCode == "0") {
            networkFailure(response.message.toErrorMap())
        } else {
            // A null order id becomes an empty string, so a success result does not by itself
            // guarantee a non-empty id.
            PurchaseResult.PurchaseSuccess(response.message.orderId ?: "")
        }
    }
}
