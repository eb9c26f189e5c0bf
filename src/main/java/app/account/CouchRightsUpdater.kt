/*
 * Invoking it returns the Result2 from service.fetchTimeZone for the stored customer id.
 */
package app.account

import app.result.Result2

internal class CouchRightsUpdater(
    private val service: AccountService,
    private val customerId: String
) {

    suspend operator fun invoke(): Result2 {
        return service.fetchTimeZone(customerId)
    }
}
