/*
 * Holds both values from one callback; the list may be null.
 */
package app.billing2

import com.android.billingclient.api.d
import com.android.billingclient.api.f

data class ProductDetailsResult(
    val billingResult: d,
    val productDetailsList: List<f>?,
)
