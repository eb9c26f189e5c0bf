/*
 * Contract for a service context that streams EPG schedules by id and takes error reasons.
 */
package app.epg

import app.content.ContentItem
import app.service2.ServiceContext
import kotlinx.coroutines.flow.Flow

interface TimelineSource : ServiceContext {
    fun observeItem(id: String): Flow<ContentItem.EpgSchedule>
    fun handleError(reason: String)
}
