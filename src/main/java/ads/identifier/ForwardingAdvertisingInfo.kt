package ads.identifier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Every call goes straight to the wrapped instance; only the flow drops repeated values first.
 */
class ForwardingAdvertisingInfo(
    private val advertisingInfo: AdvertisingInfo,
) : AdvertisingInfoSource {

    override fun isLimitAdTracking(): Boolean {
        return advertisingInfo.isLimitAdTracking()
    }

    override fun observeInfo(): Flow<app.advertising.AdvertisingInfo?> {
        return advertisingInfo.observeInfo().distinctUntilChanged()
    }

    override fun getAdvertisingId(): String? {
        return advertisingInfo.getAdvertisingId()
    }
}
