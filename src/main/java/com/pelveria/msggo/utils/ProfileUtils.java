/*
 * Fetches, creates and updates the signed-in user's profile over HTTP, using the shared
 * OkHttpClient and requests built by EnvironmentManager from the user endpoint kept in
 * SharedPrefDatabase. Each public method enqueues one asynchronous call and hands the outcome to a
 * callback adapter. RetrieveProfileCallback parses the JSON body into a Profile and maps the
 * response to ProfileCallback outcomes, while SaveProfileCallback reports plain success or error
 * to SaveCallback. When a Fragment is given, results are posted to its activity's UI thread and
 * dropped if the fragment is no longer attached; with no fragment they run on OkHttp's callback
 * thread.
 */
package com.pelveria.msggo.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.pelveria.msggo.adobe.AdobePassManager;
import com.pelveria.msggo.data.SharedPrefDatabase;
import com.pelveria.msggo.managers.EnvironmentManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ProfileUtils {

    private Context context;
    private OkHttpClient okHttpClient;
    private SharedPrefDatabase sharedPrefDatabase;

    @Inject
    public ProfileUtils(OkHttpClient okHttpClient, Application context, SharedPrefDatabase sharedPrefDatabase) {
        this.okHttpClient = okHttpClient;
        this.context = context;
        this.sharedPrefDatabase = sharedPrefDatabase;
    }


    /**
     * Builds a status-plus-body description: code 500 with body "oops" gives "500 - oops", while
     * an empty or unreadable body gives just "500". It reads the body to the end, so it must run
     * before the response is closed, and the body cannot be read again afterwards.
     */
    private static String getErrorMessage(Response response) {
        String errorMessage = "";
        try {
            String message = response.body().string();
            if (!TextUtils.isEmpty(message)) errorMessage = String.format(" - %s", message);
        } catch (IOException ignore) {
        }

        return response.code() + errorMessage;
    }

    /**
     * With no fragment, the ProfileCallback is invoked directly on OkHttp's background thread, so
     * the caller must switch threads itself before touching views.
     */
    public void retrieveProfile(ProfileCallback callback) {
        Call call = okHttpClient.newCall(
                EnvironmentManager.getFetchProfileRequest(context, sharedPrefDatabase.getUserEndpoint())
        );

        call.enqueue(new RetrieveProfileCallback(null, callback));
    }

    /**
     * Results reach the callback on the activity's UI thread, but only if the fragment is still
     * added and has an activity when the response arrives; otherwise the result is silently
     * discarded.
     */
    public void retrieveProfile(Fragment fragment, ProfileCallback callback) {
        Call call = okHttpClient.newCall(
                EnvironmentManager.getFetchProfileRequest(context, sharedPrefDatabase.getUserEndpoint())
        );

        call.enqueue(new RetrieveProfileCallback(fragment, callback));
    }

    /**
     * Create and update differ only in the request that is built. Both report through
     * SaveProfileCallback, where any 2xx counts as success and the response body is never read.
     */
    public void createProfile(Fragment fragment, String emailAddress, List<String> teams, SaveCallback profileCallback) {
        Call call = okHttpClient.newCall(
                EnvironmentManager.getCreateProfileRequest(context, sharedPrefDatabase.getUserEndpoint(),
                        emailAddress, teams)
        );

        call.enqueue(new SaveProfileCallback(fragment, profileCallback));
    }

    public void updateProfile(Fragment fragment, String emailAddress, List<String> teams, SaveCallback profileCallback) {
        Call call = okHttpClient.newCall(
                EnvironmentManager.getUpdateProfileRequest(context, sharedPrefDatabase.getUserEndpoint(),
                        emailAddress, teams)
        );

        call.enqueue(new SaveProfileCallback(fragment, profileCallback));
    }

    /**
     * Maps the profile JSON onto a Profile. adobe_id is required: if it is missing, getString
     * throws, and the retrieve adapter reports the exception message through error().
     */
    private static Profile parseUserInfo(String data) throws JSONException {
        JSONObject userInfo = new JSONObject(data);
        Profile profile = new Profile();
        // A missing key and an explicit JSON null both yield a null email.
        profile.emailAddress = !userInfo.isNull("email") ?
                userInfo.optString("email", null) : null;
        // -1 is the "no provider" value that hasMvpdId checks, so a missing mvpd_id reads as
        // unset.
        profile.mvpdId = userInfo.optInt("mvpd_id", -1);
        profile.adobeId = AdobePassManager.encodeSpecialChars(userInfo.getString("adobe_id"));

        ArrayList<String> selectedSlugs;
        try {
            JSONArray favoriteTeams = userInfo.getJSONArray("favorite_teams");
            selectedSlugs = new ArrayList<>(favoriteTeams.length());
            for (int i = 0; i < favoriteTeams.length(); i++) {
                String slug = favoriteTeams.getString(i);
                selectedSlugs.add(slug);
            }
        } catch (JSONException jsonException) {
            // If favorite_teams is present but not an array (for example null or a string), or one
            // of its elements cannot be read, the whole list becomes empty instead of keeping the
            // slugs read so far. Only a missing key fails the parse.
            if (userInfo.has("favorite_teams")) {
                selectedSlugs = new ArrayList<>();
            } else {
                throw jsonException;
            }
        }

        profile.selectedNames = selectedSlugs;

        return profile;
    }

    private static class RetrieveProfileCallback implements Callback {
        private final Fragment fragment;
        private final ProfileCallback profileCallback;

        RetrieveProfileCallback(Fragment fragment, ProfileCallback profileCallback) {
            this.fragment = fragment;
            this.profileCallback = profileCallback;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                if (response.isSuccessful()) {
                    String data = response.body().string();
                    try {
                        Profile profile = parseUserInfo(data);
                        if (profile == null) {
                            onNoProfile();
                        } else {
                            onHasProfile(profile);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(e.getMessage());
                    }

                } else {
                    // A 404 means the user has no profile yet and is reported as noProfile rather
                    // than an error. Every other non-2xx status goes to responseError with the
                    // text from getErrorMessage.
                    if (response.code() == 404) {
                        onNoProfile();
                        Timber.i("User does not have a profile");
                    } else {
                        String errorMessage = getErrorMessage(response);
                        onResponseError(response, errorMessage);
                    }
                }
            } finally {
                // Closing in finally releases the connection on every path, including when parsing
                // or a callback throws. It runs as soon as onResponse returns, so a Response
                // passed to a UI-thread callback is already closed and its body already consumed.
                response.close();
            }
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            // This calls the callback directly on OkHttp's thread even when a fragment was given.
            // It does not go through the attached check and UI-thread posting used by onError.
            profileCallback.error(e.toString());
        }

        /**
         * Every delivery helper here and in SaveProfileCallback follows the same rule: call
         * directly when no fragment was given, otherwise post to the UI thread only while the
         * fragment is added and has an activity.
         */
        private void onNoProfile() {
            if (fragment == null) {
                profileCallback.noProfile();
            } else {
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            profileCallback.noProfile();
                        }
                    });
                }
            }
        }

        private void onHasProfile(final Profile profile) {
            if (fragment == null) {
                profileCallback.hasProfile(profile);
            } else {
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            profileCallback.hasProfile(profile);
                        }
                    });
                }
            }
        }

        private void onError(final String error) {
            if (fragment == null) {
                profileCallback.error(error);
            } else {
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            profileCallback.error(error);
                        }
                    });
                }
            }
        }

        private void onResponseError(final Response response, final String error) {
            if (fragment == null) {
                profileCallback.responseError(response, error);
            } else {
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            profileCallback.responseError(response, error);
                        }
                    });
                }
            }
        }
    }

    /**
     * Reports save results. Network failures also go through onError, so they follow the same
     * fragment and UI-thread rules as HTTP errors.
     */
    private static class SaveProfileCallback implements Callback {

        private final Fragment fragment;
        private final SaveCallback callback;

        SaveProfileCallback(Fragment fragment, SaveCallback callback) {
            this.fragment = fragment;
            this.callback = callback;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                if (response.isSuccessful()) {
                    onSuccess();
                } else {
                    String errorMessage = getErrorMessage(response);
                    onError(errorMessage);
                }
            } finally {
                response.close();
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            onError(e.toString());
        }

        private void onSuccess() {
            if (fragment == null) {
                callback.onSuccess();
            } else {
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }
        }

        private void onError(final String error) {
            if (fragment == null) {
                callback.onError(error);
            } else {
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error);
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds parsed profile data. Its fields are private and are set only by parseUserInfo in the
     * enclosing class, so outside code can only read them.
     */
    public static class Profile {
        private String emailAddress;
        private ArrayList<String> selectedNames;
        private int mvpdId;
        private String adobeId;

        public String getEmailAddress() {
            return emailAddress;
        }

        /**
         * Holds the favorite_teams slugs. After parseUserInfo it is never null, but it may be
         * empty.
         */
        public ArrayList<String> getSelectedNames() {
            return selectedNames;
        }

        public int getMvpdId() {
            return mvpdId;
        }

        public String getAdobeId() {
            return adobeId;
        }

        /**
         * True for any id other than the -1 default, including 0.
         */
        public boolean hasMvpdId() {
            Timber.d("Profile MvpdId: %d", mvpdId);
            return mvpdId != -1;
        }
    }

    /**
     * For one retrieve request at most one of these is called: hasProfile on a parsed 2xx body,
     * noProfile on 404, error on a parse or network failure, and responseError on any other
     * status.
     */
    public interface ProfileCallback {
        void hasProfile(Profile profile);

        void noProfile();

        void error(String error);

        void responseError(Response response, String errorMessage);
    }

    public interface SaveCallback {
        void onSuccess();

        void onError(String error);
    }
}
