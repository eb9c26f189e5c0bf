/*
 * Models a purchase outcome as a closed hierarchy: a store-specific Success, an Error wrapping the
 * thrown cause, or Empty. Every case carries a mutable product; Google, Amazon and Error take it
 * in their constructors, while Empty keeps the base default. Each Success case builds its
 * transactionId on every read by putting its store identifiers into a JSON object and
 * Base64-encoding that object's UTF-8 bytes.
 */
package app.billing.result

import app.billing.Product as Product2
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

sealed class PurchaseResult2(
    open var product: Product2 = Product2.empty("")
) {
    sealed class Success(
        open val freeTrialApplicable: Boolean,
        open val packageId: String
    ) : PurchaseResult2() {
        data class Google(
            val purchaseToken: String,
            val orderId: String?,
            override val freeTrialApplicable: Boolean,
            override val packageId: String,
            override var product: Product2
        ) : Success(freeTrialApplicable, packageId) {
            @OptIn(ExperimentalEncodingApi::class)
            override val transactionId: String
                get() {
                    val json = buildJsonObject {
                        put("purchaseToken", purchaseToken)
                        // A null orderId is written as a JSON null rather than left out, so both
                        // keys always appear in the encoded object.
                        put("orderId", orderId)
                    }
                    // This is rebuilt on each access; Base64.Default uses the standard alphabet
                    // with padding.
                    return Base64.Default.encode(json.toString().toByteArray(Charsets.UTF_8))
                }
        }

        data class Amazon(
            val receiptId: String,
            val amazonUserId: String,
            override val freeTrialApplicable: Boolean,
            override val packageId: String,
            override var product: Product2
        ) : Success(freeTrialApplicable, packageId) {
            @OptIn(ExperimentalEncodingApi::class)
            override val transactionId: String
                get() {
                    val json = buildJsonObject {
                        put("receiptId", receiptId)
                        put("amazonUserId", amazonUserId)
                    }
                    return Base64.Default.encode(json.toString().toByteArray(Charsets.UTF_8))
                }
        }

        // Base64 of a JSON object holding the store's purchase identifiers.
        abstract val transactionId: String
    }

    /**
     * The product defaults as in the base class, so an Error can be built from the exception
     * alone.
     */
    data class Error(val exception: Throwable, override var product: Product2 = Product2.empty("")) :
        PurchaseResult2()

    data object Empty : PurchaseResult2()
}
