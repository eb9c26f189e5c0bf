package rgh.eligibility

import app.content.ContentItem
import app.time.nowDateTime

/** An item has ended once its end bound has passed; an item without an end bound never ends. */
fun isEnded(item: ContentItem): Boolean = item.endLocalDateTimeBound?.let { it <= nowDateTime() } ?: false
