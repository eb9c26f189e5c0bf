/*
 * Maps the payment method strings from the backend to typed values, and keeps unknown strings
 * instead of failing.
 */
package app.entitlement

sealed class PaymentMethod(open val value: String) {
  companion object {
    /**
     * Uses reflection to match the string exactly, case included, against each object subclass, so
     * "paypal" becomes NotSupported("paypal"). NotSupported is a data class with no
     * objectInstance, so the search skips it.
     */
    fun from(value: String): PaymentMethod =
      PaymentMethod::class.sealedSubclasses.mapNotNull { it.objectInstance }.find { it.value == value }
        ?: NotSupported(value)
  }

  data object AmazonAppStoreBilling : PaymentMethod("Amazon App Store Billing")
  data object AppStoreBilling : PaymentMethod("App Store Billing")
  data object CreditCard : PaymentMethod("Credit Card")
  data object PayPal : PaymentMethod("PayPal Account")
  data object ApplePay : PaymentMethod("ApplePay")
  data object GoogleWallet : PaymentMethod("Google Wallet")
  data object OperatorBilling : PaymentMethod("Operator Billing")
  data object SamsungCheckout : PaymentMethod("Samsung Checkout")
  data object RokuPayment : PaymentMethod("Roku Payment")
  data class NotSupported(override val value: String) : PaymentMethod(value)
}
