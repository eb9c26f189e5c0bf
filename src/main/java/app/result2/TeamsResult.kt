/*
 * Teams outcome: favorite team image URLs, or an error with no cause.
 */
package app.result2

sealed class TeamsResult() {
    class Success(
        val favoriteTeamsImageUrls: List<String>
    ) : TeamsResult()

    data object Error : TeamsResult()
}
