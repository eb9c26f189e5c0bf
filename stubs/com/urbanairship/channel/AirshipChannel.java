/*
 * Part of the push-notification SDK stand-in (see ../UAirship.java): the device's push channel.
 * It keeps its id and tags in the app's preferences, and sends the whole tag set to the push
 * service at the system property airship.deviceUrl (the stand-in backend's
 * backend.phone2.AnalyticsRoutes here) as PUT {deviceUrl}api/channels/{id}/tags, as a channel update.
 */
package com.urbanairship.channel;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AirshipChannel {
    private final SharedPreferences prefs;
    private final ExecutorService uploader = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "airship-channel");
        t.setDaemon(true);
        return t;
    });

    public AirshipChannel(Context context) {
        prefs = context.getSharedPreferences("airship_channel", Context.MODE_PRIVATE);
        if (prefs.getString("id", null) == null) {
            prefs.edit().putString("id", UUID.randomUUID().toString()).apply();
        }
    }

    public String getId() {
        return prefs.getString("id", null);
    }

    /** A copy of the channel's tags, which the caller may change and give back to setTags. */
    public Set<String> getTags() {
        return new HashSet<>(prefs.getStringSet("tags", new HashSet<>()));
    }

    public void setTags(Set<String> tags) {
        final Set<String> copy = new HashSet<>(tags);
        prefs.edit().putStringSet("tags", copy).apply();
        final String deviceUrl = System.getProperty("airship.deviceUrl");
        if (deviceUrl == null) return;
        uploader.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection)
                        new URL(deviceUrl + "api/channels/" + getId() + "/tags").openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(new JSONArray(copy).toString().getBytes(StandardCharsets.UTF_8));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception ignored) {
                // sent again with the next change, as the channel's whole tag set
            }
        });
    }
}
