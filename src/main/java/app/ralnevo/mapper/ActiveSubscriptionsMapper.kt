/*
 * Maps an active-subscriptions response into a success result holding a billing zip code and the
 * subscriptions, or builds a failure for the active-subscriptions request. toActiveSubscriptions
 * hands the message's service list to toSubscriptionList, which maps each entry through
 * toSubscription and its nested VOD items through toVodItems. Absent response fields get fixed
 * defaults rather than aborting the mapping.
 */
package app.ralnevo.mapper

import app.entitlement.PaymentMethod
import app.entitlement.SubscriptionStatus2 as ServiceStatus
import app.entitlement.Subscription as ServiceSubscription
import app.entitlement.ServiceType
import app.entitlement.SubscriptionResult
import app.entitlement.SubscriptionStatus3 as SubscriptionStatus
import app.entitlement.ServiceType.Companion.toServiceType
import app.time.fromEpochMillis
import app.entitlement.VodItem
import app.network.error.RequestType
import app.network.error.getErrorMap
import com.velnevan.microservice_network.dto.ralnevo.model.subscriptions.AccountServiceMessageResponseDto
import com.velnevan.microservice_network.dto.ralnevo.model.subscriptions.VodItemContainerDto
import com.velnevan.microservice_network.dto.ralnevo.response.subscriptions.GetActiveSubscriptionsResponseDto
import com.velnevan.model.exception.MSGPlusException

object ActiveSubscriptionsMapper {

    fun toActiveSubscriptions(dto: GetActiveSubscriptionsResponseDto): SubscriptionResult.Success {
        // A missing billing zip code becomes empty rather than failing the whole result.
        val billingZipCode = dto.message.billingZipCode ?: ""
        val subscriptions = toSubscriptionList(dto.message.accountServiceMessage)
        return SubscriptionResult.Success(billingZipCode, subscriptions)
    }

    /**
     * The caller's errors are joined with the throwable's own error map; on an equal key the
     * throwable's entry wins, because the right side of a map plus replaces the left. A bare
     * Throwable is used when no exception caused the failure.
     */
    fun toFailure(
        errors: Map<String, String>,
        throwable: Throwable = Throwable(),
    ): SubscriptionResult.Failure = SubscriptionResult.Failure(
        throwable = MSGPlusException.Network.Ralnevo(
            request = RequestType.ACTIVE_SUBSCRIPTIONS,
            errors = errors + throwable.getErrorMap(),
            cause = throwable,
        ),
    )

    fun toSubscriptionList(subscriptions: List<AccountServiceMessageResponseDto>?): List<ServiceSubscription> {
        // A null list yields an empty list, never null; order follows the response.
        return subscriptions?.map(::toSubscription).orEmpty()
    }

    /**
     * Strings default to empty, isRenewal to false and priceCharged to 0.0, while the parsed
     * fields receive an empty string when absent. Pause dates are passed through as they are,
     * possibly null, and validityTill is handed to fromEpochMillis without a default.
     */
    fun toSubscription(dto: AccountServiceMessageResponseDto): ServiceSubscription = ServiceSubscription(
        serviceId = dto.serviceId ?: "",
        displayName = dto.displayName ?: "",
        serviceName = dto.serviceName ?: "",
        subscriptionStatus = SubscriptionStatus.from(dto.subscriptionStatus ?: ""),
        status = ServiceStatus.from(dto.status ?: ""),
        isRenewal = dto.isRenewal ?: false,
        subscriptionType = dto.subscriptionType ?: "",
        serviceType = (dto.serviceType ?: "").toServiceType(),
        paymentMethod = PaymentMethod.from(dto.paymentMethod ?: ""),
        vodItems = toVodItems(dto.vodItems),
        ovpSku = dto.ovpSku ?: "",
        priceCharged = dto.priceCharged ?: 0.0,
        currencySymbol = dto.currencySymbol ?: "",
        endDate = dto.validityTill.fromEpochMillis(),
        mvpdName = dto.mvpdName ?: "",
        orderId = dto.orderId ?: "",
        pauseStartDateInMillis = dto.pauseStartDate,
        pauseEndDateInMillis = dto.pauseEndDate,
    )

    private fun toVodItems(items: List<VodItemContainerDto>?): List<VodItem> {
        // A container whose inner item is missing still yields a VodItem, with an empty id and
        // title.
        return items?.map { item ->
            VodItem(
                id = item.vodItem?.id ?: "",
                title = item.vodItem?.title ?: "",
            )
        }.orEmpty()
    }
}
