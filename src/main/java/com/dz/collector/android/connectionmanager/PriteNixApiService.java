/*
 * Lazily builds one shared Retrofit client, with Gson conversion and callbacks posted to the main
 * thread, and one service from it.
 */
package com.dz.collector.android.connectionmanager;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PriteNixApiService {

    private static PriteNixEventService priteNixEventService;
    private static Retrofit retrofit = null;

    private static Retrofit configureClient(String beaconUrl) {

        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(beaconUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    public static PriteNixEventService getPriteNixEventService(String beaconUrl) {

        // Only the first beaconUrl becomes the base URL; later calls return the cached service
        // whatever URL they pass.
        if (priteNixEventService == null) {
            priteNixEventService = configureClient(beaconUrl).create(PriteNixEventService.class);
        }
        return priteNixEventService;
    }
}
