package app.content

/**
 * Formats at most [limit] items, sorted by their end time, one per line.
 */

fun ItemsResult.ItemsSuccessResult.debugFormat(limit: Int) =
    items.sortedBy { it.endLocalDateTimeBound }
        .take(limit)
        .debugName("\n")
