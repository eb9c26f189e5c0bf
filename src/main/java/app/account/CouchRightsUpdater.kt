package app.account

import app.result.Result2

internal class CouchRightsUpdater(
    private val service: AccountService,
    private val customerId: String
) {

    /**
     * The retry path runs the whole add-or-update call again.
     */
    suspend operator fun invoke(): Result2 {
        return service.addOrUpdateCouchRights(customerId)
    }
}
