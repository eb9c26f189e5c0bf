/*
 * Holds the team ids to add and remove, and passes both lists to service.updateTeamIds when
 * invoked.
 */
package app.account

private class FavoriteTeamsUpdater(
    private val service: AccountService,
    private val addIds: List<String>,
    private val removeIds: List<String>
) {

    suspend operator fun invoke() = service.updateTeamIds(addIds, removeIds)
}
