/*
 * Stand-in for the consent SDK's (OneTrust, not served here) headless SDK entry point. The TV app's consent service
 * context (rgh.services.OneTrustServiceContext) only constructs it for the application; the consent choices
 * themselves are kept where the SDK keeps them (stubs/consent OtPreferences) and read back by app/gpp.
 */
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;

public class OTPublishersHeadlessSDK {
    private final Context context;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context.getApplicationContext();
    }
}
