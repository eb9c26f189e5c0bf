/*
 * Wraps the callback passed to c in a suspending call, returning both callback values as one
 * ProductDetailsResult.
 */
package app.billing2

import com.android.billingclient.api.a
import com.android.billingclient.api.g
import kotlinx.coroutines.CompletableDeferred

suspend fun a.queryProductDetails(
    params: g,
): ProductDetailsResult? {
    val deferredResult = CompletableDeferred<ProductDetailsResult>()
    c(params) { billingResult, productDetailsList ->
        deferredResult.complete(
            ProductDetailsResult(
                billingResult,
                productDetailsList,
            ),
        )
    }
    // Suspends until the callback completes the deferred; if it never runs, this call never
    // resumes.
    return deferredResult.await()
}
