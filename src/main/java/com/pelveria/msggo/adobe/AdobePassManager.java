/*
 * Bridges the app and the AccessEnabler sign-in library. The public methods forward requests to
 * it, and the delegate callbacks turn each answer into an AdobePassEvents event that is posted on
 * the Otto bus from the main thread. initialize must run first: it registers this object as
 * delegate, downloads a PKCS #12 bundle over OkHttp, signs the requestor id and calls
 * setRequestor, whose answer arrives later through setRequestorComplete. The provider reported in
 * selectedProvider is kept in a volatile field; getMvpd and the zip metadata answer read it, and
 * logoutAndReset clears it. When no AccessEnabler was injected, the forwarding methods do nothing
 * and initialize reports failure.
 */
package com.pelveria.msggo.adobe;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.adobe.adobepass.accessenabler.api.IAccessEnablerDelegate;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.pelveria.msggo.adobe.crypto.SignatureGenerator;
import com.pelveria.msggo.adobe.crypto.SigningCredential;
import com.pelveria.msggo.analytics.MixpanelManager;
import com.pelveria.msggo.data.SharedPrefDatabase;
import com.pelveria.msggo.events.AdobePassEvents;
import com.pelveria.msggo.managers.DebugManager;
import com.pelveria.msggo.managers.EnvironmentManager;
import com.pelveria.msggo.utils.PrefUtils;
import com.squareup.otto.Bus;

import org.apache.commons.lang.StringEscapeUtils;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * The app's side of the TV-provider sign-in: drives the AccessEnabler and posts each of its answers
 * on the bus as an AdobePassEvents event, on the main thread.
 */
@Singleton
public class AdobePassManager implements IAccessEnablerDelegate {
    /**
     * Requestor id passed to setRequestor together with its signature, and also used as the
     * channel title of every authorization MRSS document.
     */
    private static final String REQUESTOR_ID = "MSG";
    /**
     * Password for the downloaded PKCS #12 bundle; SigningCredential uses it both to load the
     * store and to recover the private key from it.
     */
    private static final String CERTIFICATE_PASSWORD = "msggo-requestor";
    /**
     * The next four strings are user-metadata names. Each getter sends one as the
     * USER_METADATA_NAME argument, and setMetadataStatus matches the same name in the answer to
     * choose which event to post.
     */
    private static final String USER_ID = "userID";
    private static final String ZIP = "zip";
    private static final String UPSTREAM_USER_ID = "upstreamUserID";
    private static final String CONCURRENCY_MVPD = "mvpd";

    private final Bus bus;
    @Nullable
    private final AccessEnabler accessEnabler;
    private final EnvironmentManager environmentManager;
    private final DebugManager debugManager;
    private final MixpanelManager mixpanelManager;
    private final OkHttpClient okHttpClient;
    private final SharedPrefDatabase sharedPrefDatabase;
    /**
     * Handler on the main looper. post() goes through it, so subscribers always receive events on
     * the main thread, whatever thread the AccessEnabler or OkHttp callback ran on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last provider reported by selectedProvider; it is null until then and again after
     * logoutAndReset. It is volatile because the callback that writes it and the code that reads
     * it may run on different threads.
     */
    private volatile Mvpd mvpd;

    @Inject
    public AdobePassManager(Bus bus, @Nullable AccessEnabler accessEnabler, EnvironmentManager environmentManager,
                            DebugManager debugManager, MixpanelManager mixpanelManager, OkHttpClient okHttpClient,
                            SharedPrefDatabase sharedPrefDatabase) {
        this.bus = bus;
        this.accessEnabler = accessEnabler;
        this.environmentManager = environmentManager;
        this.debugManager = debugManager;
        this.mixpanelManager = mixpanelManager;
        this.okHttpClient = okHttpClient;
        this.sharedPrefDatabase = sharedPrefDatabase;
    }

    /**
     * Fetches the app's signing certificate from the config's certificate endpoint, signs the
     * requestor id with it and hands both to the AccessEnabler; the answer is an IsInitializedEvent.
     */
    public void initialize() {
        // Without an AccessEnabler nothing can be initialized, so failure is reported at once
        // instead of waiting for a callback that would never come.
        if (accessEnabler == null) {
            post(new AdobePassEvents.IsInitializedEvent(false));
            return;
        }
        // The delegate is set before any network work, so setRequestorComplete, which carries the
        // success result, reaches this object.
        accessEnabler.setDelegate(this);
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a string it cannot parse as
            // an HTTP or HTTPS URL; that is caught below and reported as a failed initialization.
            request = new Request.Builder().url(sharedPrefDatabase.getCertificateEndpoint()).build();
        } catch (IllegalArgumentException e) {
            Timber.e(e, "No certificate endpoint");
            post(new AdobePassEvents.IsInitializedEvent(false));
            return;
        }
        // enqueue runs the download off the calling thread. The callbacks run on an OkHttp worker
        // thread, which is why every result goes through post().
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.e(e, "Certificate download failed");
                post(new AdobePassEvents.IsInitializedEvent(false));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status is turned into an IOException, so it takes the same failure
                    // path as an unreadable bundle or a signing error.
                    if (!response.isSuccessful()) throw new IOException("certificate: HTTP " + response.code());
                    SigningCredential credential = new SigningCredential(response.body().byteStream(), CERTIFICATE_PASSWORD);
                    // The requestor id string itself is what gets signed. The plain id and its
                    // signature are then handed to setRequestor together.
                    String signedRequestorId = new SignatureGenerator(credential).generateSignature(REQUESTOR_ID);
                    // No event is posted on this path; success or failure of setRequestor comes
                    // back later through setRequestorComplete.
                    accessEnabler.setRequestor(REQUESTOR_ID, signedRequestorId);
                } catch (Exception e) {
                    Timber.e(e, "Exception in createSignatureGenerator");
                    post(new AdobePassEvents.IsInitializedEvent(false));
                } finally {
                    // Closing in finally releases the response body on success and on every
                    // exception.
                    response.close();
                }
            }
        });
    }

    /**
     * These forwarding methods return at once. Each answer arrives later through one of the
     * delegate callbacks below and reaches subscribers as a bus event.
     */
    public void checkAuthentication() {
        if (accessEnabler != null) accessEnabler.checkAuthentication();
    }

    public void getAuthentication() {
        if (accessEnabler != null) accessEnabler.getAuthentication();
    }

    public void getAuthenticationToken() {
        if (accessEnabler != null) accessEnabler.getAuthenticationToken();
    }

    public void setSelectedProvider(@Nullable String mvpdId) {
        if (accessEnabler != null) accessEnabler.setSelectedProvider(mvpdId);
    }

    public void getSelectedProvider() {
        if (accessEnabler != null) accessEnabler.getSelectedProvider();
    }

    /** Asks for the authorization token of one video, described to the service as an MRSS item. */
    public void getAuthorization(String title, String resourceId) {
        if (accessEnabler == null) return;
        // Title and guid are XML-escaped so that any character in them keeps the document well
        // formed. For example, the title "A & B" is sent as "A &amp; B".
        String mrss = "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>"
                + REQUESTOR_ID + "</title><item><title>" + StringEscapeUtils.escapeXml(title) + "</title><guid>"
                + StringEscapeUtils.escapeXml(resourceId) + "</guid></item></channel></rss>";
        accessEnabler.getAuthorization(mrss);
    }

    public void getUserIdMetadata() {
        getUserMetadata(USER_ID);
    }

    public void getUserZipMetadata() {
        getUserMetadata(ZIP);
    }

    public void getUpstreamUserIdMetadata() {
        getUserMetadata(UPSTREAM_USER_ID);
    }

    public void getConcurrencyMvpdMetadata() {
        getUserMetadata(CONCURRENCY_MVPD);
    }

    private void getUserMetadata(String name) {
        if (accessEnabler == null) return;
        // The key asks for user metadata, and its argument names the field. The answer comes back
        // in setMetadataStatus carrying this same key.
        MetadataKey key = new MetadataKey(MetadataKey.METADATA_KEY_USER_META);
        key.addArgument(MetadataKey.USER_METADATA_NAME, name);
        accessEnabler.getMetadata(key);
    }

    public Mvpd getMvpd() {
        return mvpd;
    }

    /** Signs out of the provider and forgets the signed-in user, zone and provider kept by the app. */
    public void logoutAndReset(@Nullable Context context) {
        // The in-memory provider is cleared first, even when no AccessEnabler exists, so getMvpd
        // returns null straight away.
        mvpd = null;
        if (accessEnabler != null) accessEnabler.logout();
        // With a null context only the provider sign-out happens; the stored zone, zip, user,
        // provider and sign-in flags stay as they were.
        if (context != null) {
            PrefUtils.clearZone(context);
            PrefUtils.clearZipCode(context);
            PrefUtils.clearUserId(context);
            PrefUtils.clearUserEmail(context);
            PrefUtils.clearSelectedMvpd(context);
            PrefUtils.clearHasSkippedProfile(context);
            PrefUtils.clearNewSignIn();
            PrefUtils.clearCookies();
        }
    }

    /** A web view that loads the provider's logout pages in place. */
    public WebView newLogoutWebViewInstance(@Nullable Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    /** Percent-encodes everything but letters, digits and -_.~, so an id can stand in a URL. */
    public static String encodeSpecialChars(String value) {
        // A null value is returned as null. Otherwise, for example, "a b/c" becomes "a%20b%2Fc".
        return value == null ? null : Uri.encode(value);
    }

    private void post(final Object event) {
        // The bus call is wrapped in a Runnable on the main handler. Even a call made from the
        // main thread is therefore delivered later, not inside the caller.
        mainHandler.post(() -> bus.post(event));
    }

    @Override
    public void setRequestorComplete(int status) {
        // The result counts as success only when the status equals the AccessEnabler success
        // constant; any other value posts IsInitializedEvent(false).
        post(new AdobePassEvents.IsInitializedEvent(status == AccessEnabler.ACCESS_ENABLER_STATUS_SUCCESS));
    }

    @Override
    public void setAuthenticationStatus(int status, String errorCode) {
        post(new AdobePassEvents.IsAuthenticatedEvent(status == AccessEnabler.ACCESS_ENABLER_STATUS_SUCCESS, errorCode));
    }

    @Override
    public void setToken(String token, String resourceId) {
        post(new AdobePassEvents.SetTokenEvent(token, resourceId));
    }

    @Override
    public void tokenRequestFailed(String resourceId, String errorCode, String errorDescription) {
        post(new AdobePassEvents.TokenRequestFailedEvent(resourceId, errorCode, errorDescription));
    }

    @Override
    public void selectedProvider(Mvpd mvpd) {
        // The field is written before the event is posted, so a subscriber calling getMvpd while
        // handling SelectedProviderEvent sees this provider.
        this.mvpd = mvpd;
        post(new AdobePassEvents.SelectedProviderEvent(mvpd));
    }

    @Override
    public void displayProviderDialog(ArrayList<Mvpd> mvpds) {
        post(new AdobePassEvents.DisplayProviderDialogEvent(mvpds));
    }

    @Override
    public void navigateToUrl(String url) {
        post(new AdobePassEvents.NavigateToUrlEvent(url));
    }

    @Override
    public void setMetadataStatus(MetadataKey key, MetadataStatus result) {
        String value = result.getSimpleResult();
        // The answer carries the key that was sent, so the name set in getUserMetadata is read
        // back here to route the value. A name matching none of the four constants posts nothing.
        String name = key.getArgument(MetadataKey.USER_METADATA_NAME);
        if (USER_ID.equals(name)) {
            post(new AdobePassEvents.SetUserIdMetadataEvent(value));
        } else if (ZIP.equals(name)) {
            // mvpd is copied to a local once, so the null check and getId read the same provider
            // even if another thread changes the field in between.
            Mvpd selected = mvpd;
            post(new AdobePassEvents.SetUserZipMetadataEvent(value, selected != null ? selected.getId() : null));
        } else if (UPSTREAM_USER_ID.equals(name)) {
            post(new AdobePassEvents.SetUpstreamUserIdMetadataEvent(value));
        } else if (CONCURRENCY_MVPD.equals(name)) {
            post(new AdobePassEvents.SetConcurrencyMvpdMetadataEvent(value));
        }
    }
}
