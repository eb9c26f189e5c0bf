/*
 * Callback that merges the conversion data it receives into the map given at construction. It
 * saves that map as JSON under "deeplinkAttribution" through AppsFlyerLib.access$6200 while the
 * context reference still resolves, then hands the map to AppsFlyerLib.access$8100. On the error
 * path the map is saved without new data. The message goes to onAttributionFailure only when
 * AppsFlyerLib.ˏॱ is non-null; otherwise nothing happens.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements s.b {
    private AppsFlyerLib ॱ;
    private Map ˏ;
    private WeakReference ˋ;

    AppsFlyerLib$1(AppsFlyerLib appsFlyerLib, Map map, WeakReference contextRef) {
        this.ॱ = appsFlyerLib;
        this.ˏ = map;
        this.ˋ = contextRef;
    }

    @Override
    public final void ॱ(Map<String, String> conversionData) {
        // A key already in the shared map is overwritten, so the newly received value wins.
        for (String key : conversionData.keySet()) {
            this.ˏ.put(key, conversionData.get(key));
        }
        ˋ(this.ˏ);
        AppsFlyerLib.access$8100(this.ˏ);
    }

    @Override
    public final void ॱ(String errorMessage) {
        if (AppsFlyerLib.ˏॱ != null) {
            ˋ(this.ˏ);
            AppsFlyerLib.ˏॱ.onAttributionFailure(errorMessage);
        }
    }

    // Stores the attribution data as JSON while the context is still alive
    private void ˋ(Map<String, String> conversionData) {
        if (ˋ.get() != null) {
            String rawDeepLinks = new JSONObject(conversionData).toString();
            AppsFlyerLib.access$6200((Context) ˋ.get(), "deeplinkAttribution", rawDeepLinks);
        }
    }
}
