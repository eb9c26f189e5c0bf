/*
 * Declares the ads service contract: a stream of advertising info, quick-play URL parameters for a
 * playback, and config updates.
 */
package app.ads

import com.velnevan.model.config.Config
import app.advertising.AdvertisingInfo
import app.content.PlaybackType
import app.service2.ServiceContext
import kotlinx.coroutines.flow.Flow

interface AdsComponent : ServiceContext {
    fun observeInfo(): Flow<AdvertisingInfo?>
    suspend fun getQuickPlayUrlParams(isCast: Boolean, contentType: PlaybackType): Map<String, String>
    suspend fun updateConfig(config: Config)
}
