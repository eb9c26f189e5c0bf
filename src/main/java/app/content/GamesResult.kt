/*
 * Holds the outcome of a games request: a list of live events with a total count, or the error
 * that stopped it.
 */
package app.content

sealed class GamesResult {
    /**
     * Nothing ties totalCount to games, so it can differ from games.size.
     */
    data class GamesSuccessResult(
        val games: List<ContentItem.LiveEvent>,
        val totalCount: Int,
    ) : GamesResult() {
        override fun toString(): String {
            return "Success(games=${games}, totalCount=$totalCount)"
        }
    }

    data class GamesFailureResult(
        val throwable: Throwable,
    ) : GamesResult() {
        override fun toString(): String {
            return "Failure(throwable=${throwable})"
        }
    }
}
