/*
 * Stand-in for the TV-provider sign-in SDK (the access-enabler library is not served on a
 * registry this build uses). Only the members the phone app's AdobePassManager calls. It talks to
 * the sign-in service at the URL given to the factory (the stand-in backend's
 * backend.phone2.AdobePassRoutes here): provider list, the provider's login page, authentication
 * and authorization tokens, user metadata, logout. Like the SDK, it runs each call on its own
 * thread, answers through the delegate, and holds calls made before setRequestor until it is done.
 */
package com.adobe.adobepass.accessenabler.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccessEnabler {
    public static final int ACCESS_ENABLER_STATUS_ERROR = 0;
    public static final int ACCESS_ENABLER_STATUS_SUCCESS = 1;
    public static final String ADOBEPASS_REDIRECT_URL = "adobepass://android.app";
    public static final String USER_NOT_AUTHENTICATED_ERROR = "User Not Authenticated Error";
    public static final String USER_NOT_AUTHORIZED_ERROR = "User not Authorized Error";
    public static final String PROVIDER_NOT_SELECTED_ERROR = "Provider not Selected Error";
    public static final String GENERIC_AUTHENTICATION_ERROR = "Generic Authentication Error";

    public static class Factory {
        public static AccessEnabler getInstance(Context appContext, String envUrl, String softwareStatement,
                                                String redirectUrl) throws AccessEnablerException {
            if (envUrl == null || envUrl.isEmpty()) throw new AccessEnablerException("no service URL");
            if (softwareStatement == null || softwareStatement.isEmpty()) {
                throw new AccessEnablerException("no software statement");
            }
            String base = envUrl.contains("://") ? envUrl : "https://" + envUrl;
            while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
            return new AccessEnabler(appContext.getApplicationContext(), base, softwareStatement,
                    redirectUrl != null ? redirectUrl : ADOBEPASS_REDIRECT_URL);
        }
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "access-enabler");
        t.setDaemon(true);
        return t;
    });
    private final String baseUrl;
    private final String softwareStatement;
    private final String redirectUrl;
    private final String deviceId;
    private final List<Runnable> waiting = new ArrayList<>();
    private volatile IAccessEnablerDelegate delegate;
    private boolean requestorDone;
    private String requestorId;
    private ArrayList<Mvpd> mvpds = new ArrayList<>();
    private Mvpd selectedMvpd;

    private AccessEnabler(Context context, String baseUrl, String softwareStatement, String redirectUrl) {
        this.baseUrl = baseUrl;
        this.softwareStatement = softwareStatement;
        this.redirectUrl = redirectUrl;
        SharedPreferences prefs = context.getSharedPreferences("accessenabler", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
    }

    public void setDelegate(IAccessEnablerDelegate delegate) {
        this.delegate = delegate;
    }

    /** Identifies the app to the service; signedRequestorId is the requestor id signed with the app's key. */
    public void setRequestor(String requestorId, String signedRequestorId) {
        worker.execute(() -> {
            boolean ok = false;
            try {
                Reply reply = call("GET", "/api/v1/config/" + Uri.encode(requestorId),
                        "signed_requestor_id", signedRequestorId);
                if (reply.code == 200) {
                    JSONArray list = new JSONObject(reply.body).getJSONArray("mvpds");
                    ArrayList<Mvpd> found = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) found.add(mvpdOf(list.getJSONObject(i)));
                    synchronized (this) {
                        this.requestorId = requestorId;
                        this.mvpds = found;
                    }
                    ok = true;
                }
            } catch (Exception ignored) {
                // reported as a failed setRequestor below
            }
            List<Runnable> held;
            synchronized (this) {
                requestorDone = true;
                held = new ArrayList<>(waiting);
                waiting.clear();
            }
            delegate.setRequestorComplete(ok ? ACCESS_ENABLER_STATUS_SUCCESS : ACCESS_ENABLER_STATUS_ERROR);
            for (Runnable r : held) r.run();
        });
    }

    public void checkAuthentication() {
        submit(() -> {
            // This stub asks the service for the authentication token on every check, whereas the
            // SDK's checkAuthentication looks only in its local token storage and makes no network
            // call.
            JSONObject authn = authnToken();
            delegate.setAuthenticationStatus(authn != null ? ACCESS_ENABLER_STATUS_SUCCESS : ACCESS_ENABLER_STATUS_ERROR,
                    authn != null ? null : USER_NOT_AUTHENTICATED_ERROR);
        });
    }

    /** Authenticated: reports it. Otherwise asks the app to pick a provider (or goes on with the picked one). */
    public void getAuthentication() {
        submit(() -> {
            if (authnToken() != null) {
                delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_SUCCESS, null);
            } else if (selectedMvpd != null) {
                delegate.navigateToUrl(loginUrl(selectedMvpd));
            } else {
                delegate.displayProviderDialog(new ArrayList<>(mvpds));
            }
        });
    }

    /** The provider the user picked; null cancels the sign-in. */
    public void setSelectedProvider(String mvpdId) {
        submit(() -> {
            Mvpd found = null;
            for (Mvpd m : mvpds) if (m.getId().equals(mvpdId)) found = m;
            selectedMvpd = found;
            if (found == null) {
                delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, PROVIDER_NOT_SELECTED_ERROR);
            } else {
                delegate.navigateToUrl(loginUrl(found));
            }
        });
    }

    /** Called once the provider's login page has finished: fetches the authentication token. */
    public void getAuthenticationToken() {
        checkAuthentication();
    }

    public void getSelectedProvider() {
        submit(() -> {
            JSONObject authn = authnToken();
            Mvpd mvpd = null;
            if (authn != null) {
                String id = authn.optString("mvpd");
                for (Mvpd m : mvpds) if (m.getId().equals(id)) mvpd = m;
            }
            delegate.selectedProvider(mvpd);
        });
    }

    public void getAuthorization(String resourceId) {
        submit(() -> {
            if (authnToken() == null) {
                selectedMvpd = null;
                delegate.displayProviderDialog(new ArrayList<>(mvpds));
                return;
            }
            try {
                Reply reply = call("GET", "/api/v1/authorize", "requestor", requestorId, "device_id", deviceId,
                        "resource", resourceId);
                JSONObject body = new JSONObject(reply.body);
                if (reply.code == 200) {
                    delegate.setToken(body.getString("token"), body.getString("resource"));
                } else {
                    delegate.tokenRequestFailed(resourceId, body.optString("error", GENERIC_AUTHENTICATION_ERROR),
                            body.optString("details"));
                }
            } catch (Exception e) {
                delegate.tokenRequestFailed(resourceId, GENERIC_AUTHENTICATION_ERROR, String.valueOf(e.getMessage()));
            }
        });
    }

    public void getMetadata(MetadataKey key) {
        submit(() -> {
            String value = null;
            try {
                Reply reply = call("GET", "/api/v1/tokens/usermetadata", "requestor", requestorId, "device_id", deviceId);
                String name = key.getArgument(MetadataKey.USER_METADATA_NAME);
                if (reply.code == 200 && name != null) {
                    JSONObject fields = new JSONObject(reply.body);
                    if (fields.has(name) && !fields.isNull(name)) value = fields.getString(name);
                }
            } catch (Exception ignored) {
                // answered as no value
            }
            delegate.setMetadataStatus(key, new MetadataStatus(value));
        });
    }

    public void logout() {
        submit(() -> {
            try {
                call("DELETE", "/api/v1/logout", "requestor", requestorId, "device_id", deviceId);
            } catch (IOException ignored) {
                // the local state is cleared whatever the service answered
            }
            selectedMvpd = null;
            delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, null);
        });
    }

    private void submit(Runnable op) {
        synchronized (this) {
            if (!requestorDone) {
                waiting.add(op);
                return;
            }
        }
        worker.execute(op);
    }

    private String loginUrl(Mvpd mvpd) {
        return baseUrl + "/api/v1/authenticate/saml?requestor_id=" + Uri.encode(requestorId)
                + "&mso_id=" + Uri.encode(mvpd.getId()) + "&device_id=" + Uri.encode(deviceId)
                + "&redirect_url=" + Uri.encode(redirectUrl);
    }

    private JSONObject authnToken() {
        try {
            Reply reply = call("GET", "/api/v1/tokens/authn", "requestor", requestorId, "device_id", deviceId);
            return reply.code == 200 ? new JSONObject(reply.body) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Mvpd mvpdOf(JSONObject o) {
        // Here iFrameRequired, passiveAuthnEnabled and tempPass are always false, whatever the
        // service's provider list holds, whereas the SDK takes each provider's flags from the
        // requestor configuration.
        return new Mvpd(o.optString("id"), o.optString("displayName"), o.optString("logoUrl", null),
                o.optString("loginUrl", null), false, false, false);
    }

    private static final class Reply {
        final int code;
        final String body;

        Reply(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private Reply call(String method, String path, String... params) throws IOException {
        StringBuilder url = new StringBuilder(baseUrl).append(path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] == null) continue;
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(params[i]).append('=').append(Uri.encode(params[i + 1]));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setRequestMethod(method);
            // Each request here carries the software statement itself as its bearer token, whereas
            // the SDK registers the app with the statement and sends the access token it gets
            // back.
            connection.setRequestProperty("Authorization", "Bearer " + softwareStatement);
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                in.close();
            }
            return new Reply(code, out.toString(StandardCharsets.UTF_8.name()));
        } finally {
            connection.disconnect();
        }
    }
}
