/*
 * Maps each payment method to its drawable resource id, one field per method, so callers can look
 * icons up by name.
 */
package app.resources

import com.pelveria.msggo.R

/** The payment-method icons the subscription settings show. */
object PaymentIcons {
    /**
     * Each value is an Int drawable id, not a loaded image.
     */
    val amazonAppStoreBilling = R.drawable.ic_payment_amazon_app_store_billing
    val appStoreBilling = R.drawable.ic_payment_app_store_billing
    val applePay = R.drawable.ic_payment_apple_pay
    val creditCard = R.drawable.ic_payment_credit_card
    val googleWallet = R.drawable.ic_payment_google_wallet
    val rokuPayment = R.drawable.ic_payment_roku_payment
    val samsungCheckout = R.drawable.ic_payment_samsung_checkout
    val payPal = R.drawable.ic_payment_pay_pal
}
