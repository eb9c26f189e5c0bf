/*
 * Classifies products as monthly or yearly by exact ovpSKU match.
 */
package app.billing

fun Product.isMonthlyPackage() = ovpSKU == PackageType.MONTHLY_ID.value

fun Product.isYearlyPackage() = ovpSKU == PackageType.YEARLY_ID.value
