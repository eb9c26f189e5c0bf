package ads.identifier

import kotlinx.coroutines.flow.Flow
import rgh.gj.g

/**
 * Every call goes straight to the wrapped instance; only the flow is passed through g.j first.
 */
class ForwardingAdvertisingInfo(
    private val advertisingInfo: AdvertisingInfo,
) : AdvertisingInfoSource {

    override fun isLimitAdTracking(): Boolean {
        return advertisingInfo.isLimitAdTracking()
    }

    override fun observeInfo(): Flow<app.advertising.AdvertisingInfo?> {
        return g.j(advertisingInfo.observeInfo())
    }

    override fun getAdvertisingId(): String? {
        return advertisingInfo.getAdvertisingId()
    }
}
