package ads.identifier

import kotlinx.coroutines.flow.Flow

/**
 * Getters read values that can be absent; the id is nullable and callers must handle that.
 */
interface AdvertisingInfo {
    fun isLimitAdTracking(): Boolean

    // Observes the current advertising info
    fun observeInfo(): Flow<app.advertising.AdvertisingInfo?>

    fun getAdvertisingId(): String?
}
