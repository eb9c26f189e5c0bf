/*
 * Team id lookup outcome: an id list, or the failure's throwable.
 */
package app.result2

sealed class TeamIdsResult() {
    data class Success(val teamIds: List<String>) : TeamIdsResult()
    data class Error(val throwable: Throwable) : TeamIdsResult()
}
