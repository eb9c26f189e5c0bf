/*
 * Converts a billing Product into one of three PurchasePackage kinds (monthly, pay-per-view,
 * yearly). Each conversion copies the same product fields and attaches three description strings,
 * read from string resources unless the caller passes its own list. Each also flags the package as
 * best value when the product's channelPartnerDescription equals a given tag. A shared comparator
 * then orders packages by ascending displayOrder.
 */
package rgh.pricing

import app.billing.Product
import app.billing.PurchasePackage
import com.pelveria.msggo.R.string as FusedTimeoutMs
import app.strings.StringResources

/**
 * An empty or whitespace-only tag never flags a product, even when channelPartnerDescription is
 * blank too; otherwise the match must be exact and case-sensitive.
 */
fun Product.isBestValue(bestValueTag: String): Boolean {
    if (bestValueTag.isBlank()) return false
    return channelPartnerDescription == bestValueTag
}

/**
 * The default list is built on each call that omits it, and a list passed in replaces all three
 * strings.
 */
fun Product.toFirstOption(
    bestValueTag: String,
    descriptions: List<String> = listOf(
        StringResources.getString(FusedTimeoutMs.firstOptionDescription1),
        StringResources.getString(FusedTimeoutMs.firstOptionDescription2),
        StringResources.getString(FusedTimeoutMs.firstOptionDescription3),
    )
): PurchasePackage.MonthlyPackage {
    return PurchasePackage.MonthlyPackage(
        productId,
        displayName,
        descriptions,
        retailPrice,
        currencySymbol,
        isBestValue(bestValueTag),
        displayOrder,
        ovpSKU
    )
}

fun Product.toSecondOption(
    bestValueTag: String,
    descriptions: List<String> = listOf(
        StringResources.getString(FusedTimeoutMs.secondOptionDescription1),
        StringResources.getString(FusedTimeoutMs.secondOptionDescription2),
        StringResources.getString(FusedTimeoutMs.secondOptionDescription3),
    )
): PurchasePackage.PayPerViewPackage {
    return PurchasePackage.PayPerViewPackage(
        productId,
        displayName,
        descriptions,
        retailPrice,
        currencySymbol,
        isBestValue(bestValueTag),
        displayOrder,
        ovpSKU
    )
}

fun Product.toThirdOption(
    bestValueTag: String,
    descriptions: List<String> = listOf(
        StringResources.getString(FusedTimeoutMs.thirdOptionDescription1),
        StringResources.getString(FusedTimeoutMs.thirdOptionDescription2),
        StringResources.getString(FusedTimeoutMs.thirdOptionDescription3),
    )
): PurchasePackage.YearlyPackage {
    return PurchasePackage.YearlyPackage(
        productId,
        displayName,
        descriptions,
        retailPrice,
        currencySymbol,
        isBestValue(bestValueTag),
        displayOrder,
        ovpSKU
    )
}

private fun PurchasePackage.sortKey(): Int = displayOrder

/**
 * Packages with displayOrder 1, 3, 2 sort to 1, 2, 3, and equal values compare as 0, so a stable
 * sort keeps their input order.
 */
private val displayOrderComparator = Comparator<PurchasePackage> { e1, e2 -> compareValues(e1.sortKey(), e2.sortKey()) }

fun comparePackagesByDisplayOrder(): Comparator<PurchasePackage> = displayOrderComparator
