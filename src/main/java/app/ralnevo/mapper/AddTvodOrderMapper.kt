/*
 * Builds the outcomes of adding a TVOD order: a confirmation read from the response message, or a
 * confirmation error for the add-order request.
 */
package app.ralnevo.mapper

import app.billing.result.ConfirmationResult
import app.billing.result.TvodOrderConfirmation
import app.network.error.RequestType
import com.velnevan.microservice_network.dto.ralnevo.response.AddTvodOrderResponseDto
import com.velnevan.model.exception.MSGPlusException

internal object AddTvodOrderMapper {

    /**
     * Only the passed errors are stored; the throwable is kept as the cause, but its error map is
     * not merged in.
     */
    fun toFailure(
        errors: Map<String, String>,
        throwable: Throwable = Throwable(),
    ): ConfirmationResult.ConfirmationError = ConfirmationResult.ConfirmationError(
        throwable = MSGPlusException.Network.Ralnevo(
            request = RequestType.ADD_TVOD_ORDER,
            errors = errors,
            cause = throwable,
        ),
    )

    fun toOrderResult(dto: AddTvodOrderResponseDto): TvodOrderConfirmation {
        val id = dto.message.orderId ?: ""
        val billingId = dto.message.transactionId ?: ""
        val accessAuthorizationEnabled = dto.message.authorized ?: false
        val deliveryCode = dto.message.status ?: ""
        val mvpdId = dto.message.orderProductId ?: ""
        // Missing strings become empty, a missing flag false and a missing start date -1L. The
        // values are passed by position, so their order must match the constructor's parameters.
        val accessDuration = dto.message.startDate ?: -1L
        return TvodOrderConfirmation(
            id, billingId, accessAuthorizationEnabled, deliveryCode, mvpdId, accessDuration,
        )
    }
}
