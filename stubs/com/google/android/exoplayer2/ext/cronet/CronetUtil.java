/*
 * Stand-in for ExoPlayer's Cronet extension (extension-cronet, not served on a registry this build
 * uses): builds a CronetEngine from the Cronet providers installed on the device (cronet-api's
 * CronetProvider), or answers null when there is none, as the player SDK's caller expects.
 */
package com.google.android.exoplayer2.ext.cronet;

import android.content.Context;
import androidx.annotation.Nullable;
import java.util.List;
import org.chromium.net.CronetEngine;
import org.chromium.net.CronetProvider;

public final class CronetUtil {

    private CronetUtil() {
    }

    /** The engine of the first enabled provider (an app-packaged one first), or null when none is enabled. */
    @Nullable
    public static CronetEngine buildCronetEngine(Context context) {
        List<CronetProvider> providers = CronetProvider.getAllProviders(context);
        CronetProvider chosen = null;
        for (CronetProvider provider : providers) {
            if (!provider.isEnabled() || CronetProvider.PROVIDER_NAME_FALLBACK.equals(provider.getName())) {
                continue;
            }
            if (chosen == null || CronetProvider.PROVIDER_NAME_APP_PACKAGED.equals(provider.getName())) {
                chosen = provider;
            }
        }
        if (chosen == null) {
            return null;
        }
        try {
            return chosen.createBuilder().build();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
