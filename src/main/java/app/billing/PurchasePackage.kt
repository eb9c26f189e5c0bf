/*
 * Models purchasable billing packages as a closed set of three variants that share one property
 * set, so a `when` over a `PurchasePackage` is exhaustive.
 */
package app.billing

/**
 * `displayOrder` is the only parameter without a default, so every subclass must supply it;
 * because every property is `open` and overridden, reads return the subclass values.
 */
sealed class PurchasePackage (
    open val productId: String = "",
    open val name: String = "",
    open val descriptions: List<String> = listOf(),
    open val price: Double = 0.0,
    open val currency: String = "",
    open val isBestValue: Boolean = false,
    open val displayOrder: Int,
    open val purchasePlanType: String = ""
){

    /**
     * Equality and hashing cover all eight fields, so two packages differ if even their
     * description lists differ.
     */
    data class MonthlyPackage (

        override val productId: String,
        override val name: String,
        override val descriptions: List<String>,
        override val price: Double,
        override val currency: String,
        override val isBestValue: Boolean,
        override val displayOrder: Int,
        override val purchasePlanType: String

    ) : PurchasePackage(productId, displayOrder = displayOrder)

    /**
     * Has the same fields as the other variants; only the type distinguishes it.
     */
    data class PayPerViewPackage (

        override val productId: String,
        override val name: String,
        override val descriptions: List<String>,
        override val price: Double,
        override val currency: String,
        override val isBestValue: Boolean,
        override val displayOrder: Int,
        override val purchasePlanType: String

    ) : PurchasePackage(productId, displayOrder = displayOrder)

    /**
     * Subclasses pass only `productId` and `displayOrder` up to the base constructor.
     */
    data class YearlyPackage (

        override val productId: String,
        override val name: String,
        override val descriptions: List<String>,
        override val price: Double,
        override val currency: String,
        override val isBestValue: Boolean,
        override val displayOrder: Int,
        override val purchasePlanType: String

    ) : PurchasePackage(productId, displayOrder = displayOrder)
}
