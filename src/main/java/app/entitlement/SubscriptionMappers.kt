/*
 * Turns subscription results into flags, a customer type and a TV provider. Every mapper here
 * except hasPayPerView depends on what getTemporalSubscription returns.
 */
package app.entitlement

import app.auth.model.DeviceType2
import app.image.tvProviderLogoUrl
import app.tvprovider.TvProvider

fun SubscriptionResult.isActive(): Boolean =
  (this is SubscriptionResult.Success) && subscriptions.getTemporalSubscription() != null

fun List<Subscription>?.isActive(): Boolean = this?.getTemporalSubscription() != null

fun SubscriptionResult.hasPayPerView(): Boolean =
  this is SubscriptionResult.Success && subscriptions.filterPpv().isNotEmpty()

/**
 * A null list, no temporal subscription or any payment method other than OperatorBilling all give
 * DTC.
 */
fun List<Subscription>?.toCustomerType(): DeviceType2 =
  if (this?.getTemporalSubscription()?.paymentMethod is PaymentMethod.OperatorBilling) {
    DeviceType2.TVE
  } else {
    DeviceType2.DTC
  }

/**
 * Returns null unless operator billing applies, and uses mvpdName both as the provider name and
 * for the logo URL.
 */
fun List<Subscription>?.toTvProvider(imageBaseUrl: String): TvProvider? =
  this?.getTemporalSubscription()
    ?.takeIf { it.paymentMethod is PaymentMethod.OperatorBilling }
    ?.let { TvProvider(it.mvpdName, tvProviderLogoUrl(imageBaseUrl, it.mvpdName)) }
