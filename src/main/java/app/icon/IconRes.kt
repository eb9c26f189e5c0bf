/*
 * Maps a payment method to its icon resource id from PaymentIcons, or to null for operator billing
 * and unsupported methods. The when has no else branch, so any new PaymentMethod case needs a
 * branch here before it will compile.
 */
package app.icon

import app.entitlement.PaymentMethod
import app.resources.PaymentIcons

fun PaymentMethod.toIconRes(): Int? =
  when (this) {
    PaymentMethod.AmazonAppStoreBilling -> PaymentIcons.amazonAppStoreBilling
    PaymentMethod.AppStoreBilling -> PaymentIcons.appStoreBilling
    PaymentMethod.ApplePay -> PaymentIcons.applePay
    PaymentMethod.CreditCard -> PaymentIcons.creditCard
    PaymentMethod.GoogleWallet -> PaymentIcons.googleWallet
    PaymentMethod.RokuPayment -> PaymentIcons.rokuPayment
    PaymentMethod.SamsungCheckout -> PaymentIcons.samsungCheckout
    is PaymentMethod.OperatorBilling -> null // No explicit icon
    PaymentMethod.PayPal -> PaymentIcons.payPal
    is PaymentMethod.NotSupported -> null // No explicit icon
  }
