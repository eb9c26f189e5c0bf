/*
 * Holds the application, the service properties, a weak activity reference supplied by
 * registerActivityCallbacks, a lazily built OneTrust headless SDK and an SDK state that starts at
 * NotStarted.
 */
package rgh.services

import android.app.Activity
import android.app.Application
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import java.lang.ref.WeakReference
import app.service2.CoroutineServiceHolder as ServiceProperties
import app.ui.util.registerActivityCallbacks

class OneTrustServiceContext(
    private val app: Application,
    override val serviceProperties: ServiceProperties
) : ServiceContext {
    private companion object

    private val activityRef: WeakReference<Activity> by app.registerActivityCallbacks()
    /**
     * This is a Lazy object rather than a by-lazy delegate, so the SDK is built from the
     * application only on the first read of value.
     */
    private val oneTrustSdk = lazy { OTPublishersHeadlessSDK(app) }
    private var state: SdkState = SdkState.NotStarted
}
