/*
 * Product lookup outcome: a de-duplicated Set of products, or the failing Throwable.
 */
package app.billing.result

import app.billing.Product as Product2

sealed class PackagesResult {
    data class Success(val packages: Set<Product2>) : PackagesResult()

    data class Error(val throwable: Throwable) : PackagesResult()
}
