/*
 * Registers the app with the authorization server and obtains its access tokens.
 * getClientApplication records the device info and returns stored client credentials, keyed by the
 * software statement, or posts the statement to the register endpoint. getAccessCode needs that
 * device info, and it uses the stored token while it is valid or posts the client id and secret
 * with the client_credentials grant. Each network call runs as a FutureTask on the context's
 * executor while the caller blocks on it. executeHttpsCall makes each POST with retries. Failures
 * dispatch R400 for registration and R401 for tokens.
 */
package com.adobe.adobepass.accessenabler.registration;

import android.util.Pair;

import com.adobe.adobepass.accessenabler.advancedStatus.AdvancedStatus;
import com.adobe.adobepass.accessenabler.advancedStatus.AdvancedStatusDispatcher;
import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.adobe.adobepass.accessenabler.api.AccessEnablerContext;
import com.adobe.adobepass.accessenabler.models.AccessCode;
import com.adobe.adobepass.accessenabler.models.OauthError;
import com.adobe.adobepass.accessenabler.models.PassApplication;
import com.adobe.adobepass.accessenabler.network.HttpConnector;
import com.adobe.adobepass.accessenabler.utils.Log;
import com.adobe.adobepass.accessenabler.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AppRegistration {

    // URL path parts for the App registration server
    private static final String O_BASE = "o";
    /**
     * The parts are joined as baseURL + "/o/client/register" and baseURL + "/o/client/token".
     */
    private static final String O_CLIENT = "client";
    private static final String O_REGISTER = "register";
    private static final String O_TOKEN = "token";

    // Grant types for OAuth transactions
    private static final String GRANT_TYPE_CREDENTIALS = "client_credentials";
    private static final String GRANT_TYPE_REFRESH = "refresh";
    private static final String GRANT_TYPE_AUTHORIZATION_CODE = "authorization_code";

    /**
     * These are the field names for the registration JSON body and the token request pairs.
     */
    private static final String CODE_SOFTWARE_STATEMENT = "software_statement";
    private static final String CODE_PLATFORM = "platform";
    private static final String CODE_VERSION = "platform_version";
    private static final String CODE_DEVICE_ID = "platform_device_id";
    private static final String CODE_REDIRECT_URI  = "redirect_uri";
    private static final String CODE_CLIENT_ID = "client_id";
    private static final String CODE_CLIENT_SECRET = "client_secret";
    private static final String CODE_GRANT_TYPE = "grant_type";

    // Generic network error response used when all attempts fail
    private static final String NETWORK_ERROR = "{\"error\":\"network error\"}";

    private static final String LOG_TAG = "AE:Registration";

    /**
     * The context supplies the storage manager, the executor service and the appRegistration used
     * in getAccessCode.
     */
    private final AccessEnablerContext context;
    private final AdvancedStatusDispatcher advancedStatusDispatcher;

    /**
     * The software statement is posted at registration and is also the storage key for the client
     * info.
     */
    private String softwareStatement;
    private String redirectUri;

    // Base URL for the App registration server.
    private String baseURL = "sp.auth.adobe.com";

    // Client objects
    private PassApplication clientapp = null;
    /**
     * The in-memory token, reloaded from storage at the start of each getAccessCode call.
     */
    private AccessCode accessToken = null;

    /**
     * Set only by getClientApplication; getAccessCode returns null at once while it is null.
     */
    private String deviceInfo = null;

    // Number of attempts for a server request.
    private int MAX_RETRY = 3;

    /**
     * A null baseURL keeps the default host. The fields are assigned before the statement is
     * checked.
     */
    public AppRegistration(AccessEnablerContext context, String baseURL, String softwareStatement, String redirectUri) {
        super();

        this.context = context;
        this.advancedStatusDispatcher = AdvancedStatusDispatcher.getInstance();

        this.softwareStatement = softwareStatement;
        this.redirectUri = redirectUri;

        if (baseURL != null) {
            this.baseURL = baseURL;
        }

        // Construction fails with IllegalArgumentException when the statement cannot be decoded as
        // a JWT.
        if (Utils.decodeJWT(this.softwareStatement) == null) {
            throw new IllegalArgumentException("Invalid Software Statement");
        }
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    /**
     * Sends the POST request (URL, URL parameters, headers and data) using the HttpConnector,
     * retrying on failure, and returns the status and the response.
     * @param postRequestURL postRequest URL
     * @param urlParameters postRequest URL parameters
     * @param headerParameters postRequest headers
     * @param postData postRequest data
     * @return Response
     */
    private Pair<String, String> executeHttpsCall(String postRequestURL, List<NameValuePair> urlParameters, List<NameValuePair> headerParameters, Object postData) {
        HttpConnector conn;
        HttpResponse response;
        String responseStr;
        int status_code;
        // Post-decrement with MAX_RETRY 3 runs the body for 3, 2 and 1, which gives three
        // attempts. Only a null response or an IOException while reading the body leads to another
        // attempt; any response that is read ends the loop, including 4xx and 5xx.
        int num_retries = MAX_RETRY;

        // Use retry algorithm to make server call
        while (num_retries-- > 0) {
            // Get an HTTPPOST connector instance
            conn = new HttpConnector();

            response = conn.post(postRequestURL, urlParameters, headerParameters, postData, true);

            if (response == null) {
                continue;
            }

            status_code = response.getStatusLine().getStatusCode();

            try {
                responseStr = EntityUtils.toString(response.getEntity());

                // Report the status code
                Log.d(LOG_TAG, "HTTP Response SC: " + status_code);

                // Only 200 and 201 count as success. Every other status returns "error" together
                // with the server's body, which callers parse as an OauthError.
                switch (status_code) {
                    // Server request successful
                    case HttpStatus.SC_OK:
                    case HttpStatus.SC_CREATED:
                        return new Pair<String, String>("ok", responseStr);
                    // Server request failed, use error status and return response
                    default:
                        return new Pair<String, String>("error", responseStr);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // All attempts have failed, return JSONObject representing a generic network error
        return new Pair<String, String>("error", NETWORK_ERROR);
    }

    private void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Returns the client application from storage or, if none is stored, registers the
     * application with the server and stores the result. Dispatches R400 if registration fails.
     * @return PassApplication
     */
    public PassApplication getClientApplication(final String dev_info) {
        // Storage is checked first, and the network is used only on a miss. The calling thread
        // blocks on the task. An interrupt or execution failure leaves clientapp null, and null is
        // returned.
        FutureTask<PassApplication> mTask = null;

        setDeviceInfo(dev_info);

        clientapp = context.storageManager.getClientInfo(this.softwareStatement);

        if (clientapp == null) {
            mTask = new FutureTask<PassApplication>(new Callable<PassApplication>() {
                @Override
                public PassApplication call() {
                    String postRequestURL = baseURL + "/" + O_BASE + "/" + O_CLIENT + "/" + O_REGISTER;

                    JSONObject clientBody = new JSONObject();
                    try {
                        clientBody.put(CODE_SOFTWARE_STATEMENT, softwareStatement);
                        if (redirectUri != null) {
                            clientBody.put(CODE_REDIRECT_URI, "adobepass://" + redirectUri);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Set header params
                    List<NameValuePair> headerParameters = new ArrayList<>();
                    headerParameters.add(new BasicNameValuePair("X-Device-Info", dev_info));
                    headerParameters.add(new BasicNameValuePair("User-Agent", AccessEnabler.USER_AGENT));
                    headerParameters.add(new BasicNameValuePair("Content-Type", "application/json"));

                    // Get the request response and pass it along to getResponseContent
                    Pair<String, String> s = executeHttpsCall(postRequestURL, null, headerParameters, clientBody);
                    // matches with a pattern that has no special characters requires the whole
                    // string to be "error". Any failure, including the generic network error,
                    // dispatches R400 and yields null.
                    if(s == null || s.first.matches("error")) {
                        if(s == null) {
                            Log.d(LOG_TAG, "Application registration response from server is null");
                        } else {
                            Log.d(LOG_TAG, "Error application registration response from server");

                            OauthError error = OauthError.getResponseContent(s.second);
                            if(error != null) {
                                Log.d(LOG_TAG, "Error : " + error.getError());
                            }
                        }

                        advancedStatusDispatcher.dispatch(AdvancedStatus.R400);
                        return null;
                    }
                    Log.d(LOG_TAG, "Successfully fetched application registration client_id and client_secret from server");
                    // The client id and secret are parsed from the response body. Nothing is
                    // stored unless the parsed result is non-null.
                    return PassApplication.getResponseContent(s.second);

                }
            });

            context.executorService.execute(mTask);

            try {
                clientapp = mTask.get();

                // The result is stored under the software statement, so later calls skip the
                // network until the info is cleared.
                if (clientapp != null) {
                    context.storageManager.setClientInfo(this.softwareStatement, clientapp);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return clientapp;
    }

    /**
     * Clears the token both in memory and in storage, so the next getAccessCode call must fetch a
     * new one from the server.
     */
    public void invalidateAccessCode() {
        // Set cached access token to null
        this.accessToken = null;

        // Clear storage for access token.
        context.storageManager.deleteAccessToken();
    }

    /**
     * Up to three rounds are tried. Each round makes sure a client exists, returns a valid stored
     * token, or requests a new one. Because each request can itself make three attempts, a network
     * outage can cause up to nine token POSTs.
     */
    public String getAccessCode() {
        FutureTask<AccessCode> mTask;

        // Get the saved access token from persistance storage and decode
        this.accessToken = AccessCode.getResponseContent(context.storageManager.getAccessToken());

        // Use retry algorithm to make server call
        for (int i = MAX_RETRY; i > 0; --i) {
            // deviceInfo never changes inside the loop, so this returns null on the first round
            // without dispatching R401.
            if(deviceInfo == null) {
                Log.d(LOG_TAG, "Cannot get access token, invalid deviceInfo");
                return null;
            }

            // Registration goes through context.appRegistration. If it fails, the R400 has already
            // been dispatched there and no R401 follows.
            if (clientapp == null) {
                // No client application yet, run the registration flow
                context.appRegistration.getClientApplication(deviceInfo);
            }

            // Registration failed
            if(clientapp == null) {
                Log.d(LOG_TAG, "Cannot get access token, application registration flow failed");
                return null;
            }

            // Access code exists and is still valid
            if (this.accessToken != null && this.accessToken.isValid()) {
                Log.d(LOG_TAG, "Using access token from storage");
                return this.accessToken.getAccess_token();
            }

            // Set up a new getAccessToken task
            mTask = new FutureTask<AccessCode>(new Callable<AccessCode>() {
                @Override
                public AccessCode call() {
                    // Set postRequest params
                    String postRequestURL = baseURL + "/" + O_BASE + "/" + O_CLIENT + "/" + O_TOKEN;
                    List<NameValuePair> postRequestUrlParameters = new ArrayList<>();
                    // The credentials and grant type are passed as post data and not as URL
                    // parameters, because the URL parameter list is null.
                    postRequestUrlParameters.add(new BasicNameValuePair(CODE_CLIENT_ID, clientapp.getClient_id()));
                    postRequestUrlParameters.add(new BasicNameValuePair(CODE_CLIENT_SECRET, clientapp.getClient_secret()));
                    postRequestUrlParameters.add(new BasicNameValuePair(CODE_GRANT_TYPE, GRANT_TYPE_CREDENTIALS));

                    // Get the request response and pass it along to getResponseContent
                    Pair<String, String> s = executeHttpsCall(postRequestURL, null, null, postRequestUrlParameters);

                    if(s == null || s.first.matches("error")) {
                        if(s == null) {
                            Log.d(LOG_TAG, "Access token response from server is null");
                        } else {
                            Log.d(LOG_TAG, "Error access token response from server");

                            OauthError error = OauthError.getResponseContent(s.second);
                            if(error != null) {
                                Log.d(LOG_TAG, "Error: " + error.getError());

                                // For these two errors the stored client info and clientapp are
                                // both cleared. The next round then finds clientapp null, misses
                                // storage and registers again with the server.
                                switch (error.getError()) {
                                    case "invalid_client":
                                    case "unauthorized_client":
                                        if (clientapp != null) {
                                            context.storageManager.clearClientInfo(softwareStatement);
                                        }
                                        clientapp = null;
                                        break;
                                }
                            }
                        }
                        // A null result makes the outer loop start another round.
                        return null;
                    }

                    Log.d(LOG_TAG, "Successfully fetched access token from server");

                    AccessCode token = AccessCode.getResponseContent(s.second);

                    // The raw body is saved, in the same form that is read back from storage at
                    // the start of getAccessCode.
                    context.storageManager.saveAccessToken(s.second);

                    return token;
                }
            });

            // Execute the new task for fetching the access code
            context.executorService.execute(mTask);
            try {
                this.accessToken = mTask.get();

                // A fetched token that is not valid is not returned, so the loop tries again.
                if(this.accessToken != null && this.accessToken.isValid()) {
                    Log.d(LOG_TAG, "Access token fetched from server");
                    return this.accessToken.getAccess_token();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        // R401 is dispatched only after all rounds fail, not on the early null returns.
        Log.d(LOG_TAG, "Failed to fetch access token from server after " + MAX_RETRY + " retries");

        advancedStatusDispatcher.dispatch(AdvancedStatus.R401);

        return null;
    }
}
