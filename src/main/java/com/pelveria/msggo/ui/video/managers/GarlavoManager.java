/*
 * Sets up the NLSClient once, using one of two fixed app keys chosen by the environment. It then
 * initializes NLTracking with a QoS tracker built from the client's settings, and only after that
 * posts the loaded event on the bus. A user id given to setUserId before tracking exists is held
 * in adobeUserId and applied inside the tracking init callback. Video URL loads and session ends
 * run as AsyncTasks that capture the client reference at call time, so calling them before load
 * succeeds gives ERROR_UNKNOWN or does nothing. URL results come back through
 * LoadVideoUrlCallback.
 */
package com.pelveria.msggo.ui.video.managers;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelveria.msggo.chromecast.ChromeCastManager;
import com.pelveria.msggo.events.GarlavoEvents;
import com.pelveria.msggo.managers.DebugManager;
import com.pelveria.msggo.managers.EnvironmentManager;
import com.garlavo.android.tracking.core.NLTracking;
import com.garlavo.android.tracking.qos.NLQoSTracker;
import com.garlavo.media.control.MediaConfigurator;
import com.garlavo.services.NLSException;
import com.garlavo.services.manager.NLSClient;
import com.garlavo.services.manager.NLSClientErrorMessage;
import com.garlavo.services.manager.NLSInitListener;
import com.garlavo.services.manager.NLSSetting;
import com.garlavo.services.request.NLSEndSessionRequest;
import com.garlavo.services.request.NLSPublishPointRequest;
import com.garlavo.services.response.NLSPublishPointResponse;
import com.squareup.otto.Bus;

import timber.log.Timber;

/**
 * Owns the NLSClient setup and reports the outcome on the bus: GarlavoLoadedEvent on success,
 * GarlavoLoadFailedEvent on failure.
 */
public class GarlavoManager {

    /**
     * Key of the client setting whose params (sampleInterval, url, siteID, productID) feed
     * getQosTracker; the other two constants become one userType entry in the tracking global
     * params.
     */
    private static final String NL_QOS_ID = "nl.service.qos";
    private static final String NL_QOS_USER_TYPE_KEY = "userType";
    private static final String NL_QOS_USER_TYPE_VALUE = "mvpdsubscriber";

    /**
     * Null until NLSClient setup reports success. It is assigned before NLTracking finishes
     * initializing, so isInitialized can be true while the QoS tracker and any pending user id are
     * not yet applied.
     */
    private NLSClient mNLSClient;
    private Context mContext;
    private Bus mBus;
    private DebugManager debugManager;
    private EnvironmentManager environmentManager;

    /**
     * Only the latest id is kept, and the init callback clears it once applied.
     */
    private String adobeUserId; // held until NLTracking is initialized

    public NLSClient getNLSClient() {
        return mNLSClient;
    }

    public GarlavoManager(Application application, Bus bus,
            DebugManager debugManager,
            EnvironmentManager environmentManager)
    {
        // The tasks, the tracking init and the media configurator all reuse this context.
        mContext = application.getApplicationContext();
        mBus = bus;
        this.debugManager = debugManager;
        this.environmentManager = environmentManager;
    }

    public boolean isInitialized() {
        return mNLSClient != null;
    }

    /**
     * Starts setup when the client is absent; when it is present, posts GarlavoLoadedEvent at once
     * so a late subscriber still gets it.
     */
    public void load() {
        if (!isInitialized()) {
            final String appKey;
            // The staging flag only picks between the two fixed app keys; nothing else about setup
            // changes.
            if(environmentManager.useAdobeStaging()){
                appKey = "gJd58xsl8PlFzL9wjaLj/4sQQzBbooWPc6j1iIHfIkfqLczbnW2jCzyRM1lWnv7n+iGodU0cbJRXqU8vqzcY+44SNKZD47Mbzwn4lhgdVUsJU+0SbdqVX1wGxHgY1vf6x1M3cFgkfayF3KjlR60zxNqQktEXZh1CrBGKLaiccM3=";
            } else {
                appKey = "gJd58xsl4LiGqD0ungEm/5sMOmRqeaHQl3q7xIJjDfqfPprxyI7bRxaGE9iWil2i+wHvxE7zuCZHqC7spouJ+28JBJAF01Huvgi2vkruAIlSS+0QjvsXE2vEbFeI7ag6jxCY7SLoIdWHPVfBYYYipYYybTgK145KZgNEBnESay8=";
            }
            final String nlAppKey = appKey;
            NLSClient.setup(mContext, appKey, new NLSInitListener() {
                @Override
                public void onStart() {
                    Timber.i("NLSClient is being loaded with %s", nlAppKey);
                }

                @Override
                public void onSuccess() {
                    Timber.i("NLSClient loaded successfully!");
                    // Assigned before NLTracking.init so the tracking callback below can read the
                    // QoS setting from the client.
                    mNLSClient = NLSClient.getInstance();
                    initAdStitching();
                    // The loaded event is posted from inside this callback, so subscribers hear of
                    // success only after tracking and its QoS tracker are in place.
                    NLTracking.init(mContext, new NLTracking.OnInitializedListener() {
                        @Override
                        public void onInitialized(NLTracking nlTracking) {
                            nlTracking = NLTracking.getInstance();
                            nlTracking.setDebugMode(false);
                            // Tracker settings come from the nl.service.qos setting of the freshly
                            // loaded client, which getQosTracker expects to be non-null.
                            nlTracking.addTracker(getQosTracker(mNLSClient.getNLSSetting(NL_QOS_ID)));
                            // Check if user has successfully signed in prior to NLTracking
                            // being initialized
                            if(!TextUtils.isEmpty(adobeUserId)) {
                                setUserId(adobeUserId);
                                adobeUserId = null;
                            }
                            mBus.post(new GarlavoEvents.GarlavoLoadedEvent(mNLSClient));
                        }
                    });
                    // Runs as soon as NLTracking.init has been started, without waiting for its
                    // callback.
                    ChromeCastManager.setChromeCastId();
                }

                @Override
                public void onFailed(NLSClientErrorMessage message) {
                    // mNLSClient stays null here, so a later load call starts setup again.
                    Timber.i("NLSClient couldn't load!");
                    mBus.post(new GarlavoEvents.GarlavoLoadFailedEvent());
                }
            });
        } else {
            mBus.post(new GarlavoEvents.GarlavoLoadedEvent(mNLSClient));
        }
    }

    /**
     * Builds a default video configurator only to turn ad stitching on; the configurator is not
     * kept.
     */
    private void initAdStitching() {
        MediaConfigurator configurator = MediaConfigurator.DefaultMediaConfigurator.newVideoInstance(mContext);
        configurator.setAdStitchingEnabled(true);
    }

    /** Set user ID on NLTracking */
    public void setUserId(String userId) {
        // configureQoSGlobalParams returns false while NLTracking or its global params are
        // missing. The id is then parked in adobeUserId and applied by the tracking init callback
        // in load.
        if(!configureQoSGlobalParams(userId)) {
            adobeUserId = userId;
        }
    }

    /**
     * Does not start loading; when the client is still null it relies on load's success path to
     * post the event later.
     */
    public void sendEventIfReady() {
        if(isInitialized()) {
            Timber.d("Sending ready event immediately, because it was already ready!");
            mBus.post(new GarlavoEvents.GarlavoLoadedEvent(mNLSClient));
        } else {
            Timber.d("I'll wait and send the event when the client is actually ready!");
        }
    }

    public void loadVideoUrl(@NonNull String publishPoint,
            boolean isLive,
            String mAdobePassToken,
            String mAdobePassResourceId,
            @NonNull LoadVideoUrlCallback callback)
    {
        // The task captures the current mNLSClient; if load has not succeeded yet, the null client
        // makes the task report ERROR_UNKNOWN.
        new LoadVideoUrlTask(mContext, isLive, mNLSClient, mAdobePassToken, mAdobePassResourceId, callback)
                .execute(publishPoint);
    }

    public void endVideoSession() {
        // Captures mNLSClient the same way as loadVideoUrl; with a null client the task only logs.
        new EndVideoSessionTask(mNLSClient).execute();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Utils
    ///////////////////////////////////////////////////////////////////////////

    private static final class LoadVideoUrlTask extends AsyncTask<String, Void, LoadVideoUrlResponse>{

        private final Context mContext;
        private final boolean mIsLive;
        private final NLSClient mNLSClient;
        private final String mAdobePassToken;
        private final String mAdobePassResourceId;
        private final LoadVideoUrlCallback mCallback;

        public LoadVideoUrlTask(Context context,
                boolean isLive,
                NLSClient nlsClient,
                String adobePassToken,
                String adobePassResourceId,
                LoadVideoUrlCallback callback)
        {
            mContext = context;
            mIsLive = isLive;
            mNLSClient = nlsClient;
            mAdobePassToken = adobePassToken;
            mAdobePassResourceId = adobePassResourceId;
            mCallback = callback;

            // The token is masked in logs: it prints as [hidden] when present and as null
            // otherwise, while the resource id is logged as is.
            Timber.d("Initialized with adobe pass token: %s, and adobe pass resource id: %s",
                    mAdobePassToken != null ? "[hidden]" : null, mAdobePassResourceId);
        }

        @Override
        protected LoadVideoUrlResponse doInBackground(String... args) {
            // loadVideoUrl always passes one argument; any other count throws on the background
            // thread.
            if(args.length != 1) {
                throw new IllegalArgumentException("LoadVideoUrlTask must be executed with " +
                        "exactly 1 publish point id.");
            }

            if (mNLSClient != null) {
                Timber.d("Got a publish point id: %s", args[0]);

                String publishPointId = args[0];

                // Live streams are requested as a channel, everything else as a single video.
                NLSPublishPointRequest.Type type;
                if (mIsLive) {
                    type = NLSPublishPointRequest.Type.CHANNEL;
                    Timber.d("Setting the publish point request to CHANNEL");
                } else {
                    type = NLSPublishPointRequest.Type.VIDEO;
                    Timber.d("Setting the publish point request to VIDEO");
                }

                Timber.d("mAdobePassToken "+(mAdobePassToken != null ? "[hidden]" : null)+", mAdobePassResourceId "+mAdobePassResourceId);
                NLSPublishPointRequest req = new NLSPublishPointRequest(mContext, type, publishPointId);
                req.setAptoken(mAdobePassToken);
                // The aprid value is a fixed string; only the token and the resource id vary per
                // call.
                req.setAprid("MSGGO");
                req.setApridrss(mAdobePassResourceId);

                // Blocking request, which is why it runs in doInBackground; a null response falls
                // through to ERROR_UNKNOWN below.
                NLSPublishPointResponse nlsPublishPointResponse = mNLSClient.getPublishPoint(req);
                boolean success = nlsPublishPointResponse != null;
                if(success) {
                    // Geo failure is checked before the path, so a geo-blocked response never
                    // yields a URL.
                    if(nlsPublishPointResponse.isFailedGeo()) {
                        Timber.d("Failed geo blocking");
                        return new LoadVideoUrlResponse(LoadVideoUrlResponse.ERROR_GEO_BLOCKING);
                    } else {
                        Timber.d("Response %s", nlsPublishPointResponse.getPath());
                        return new LoadVideoUrlResponse(nlsPublishPointResponse.getPath());
                    }
                }
            }

            // Reached both when the client is null and when the publish point response is null.
            Timber.d("Null for other reason");
            return new LoadVideoUrlResponse(LoadVideoUrlResponse.ERROR_UNKNOWN);
        }

        @Override
        protected void onPostExecute(LoadVideoUrlResponse s) {
            super.onPostExecute(s);

            // Success is decided by the URL, not the code. A response whose path is empty keeps
            // errorCode SUCCESS, so the callback gets onVideoUrlLoadFailed(0); a geo-blocked
            // response has a null URL and gives onVideoUrlLoadFailed(2). AsyncTask runs this on
            // the main thread.
            if(!TextUtils.isEmpty(s.videoUrl)) {
                mCallback.onVideoUrlLoaded(s.videoUrl);
            } else {
                mCallback.onVideoUrlLoadFailed(s.errorCode);
            }
        }
    }

    /**
     * For each finished task, onPostExecute calls one of these two methods on the main thread.
     */
    public interface LoadVideoUrlCallback {
        void onVideoUrlLoaded(@NonNull String url);
        void onVideoUrlLoadFailed(int errorCode);
    }

    /**
     * The URL constructor always sets SUCCESS and the code constructor leaves videoUrl null;
     * onPostExecute uses the URL to tell the outcomes apart.
     */
    public static class LoadVideoUrlResponse {
        public static final int SUCCESS = 0;
        public static final int ERROR_UNKNOWN = 1;
        public static final int ERROR_GEO_BLOCKING = 2;

        String videoUrl;
        int errorCode;

        LoadVideoUrlResponse(String videoUrl) {
            this.videoUrl = videoUrl;
            this.errorCode = SUCCESS;
        }

        LoadVideoUrlResponse(int errorCode) {
            this.videoUrl = null;
            this.errorCode = errorCode;
        }
    }

    private static final class EndVideoSessionTask extends AsyncTask<Void, Void, Void> {

        private final NLSClient mNLSClient;

        public EndVideoSessionTask(NLSClient nlsClient) {
            mNLSClient = nlsClient;
        }

        @Override
        protected Void doInBackground(Void... args) {
            Timber.d("Attempting to end video session.");
            // With no client there is no session to end, so the task returns without a request.
            if(mNLSClient != null) {
                NLSEndSessionRequest req = new NLSEndSessionRequest();
                try {
                    mNLSClient.execute(req);
                } catch (NLSException e) {
                    // Failures are only logged; callers get no signal about whether the session
                    // ended.
                    Timber.e(e, "Error ending video session.");
                }
            }
            return null;
        }
    }

    private NLQoSTracker getQosTracker(@NonNull NLSSetting setting) {
        // default interval
        long interval = 30;
        // sampleInterval must parse as a whole number. If it is missing or not numeric,
        // Long.valueOf throws and the interval stays 30: "15" gives 15, but "15s" gives 30.
        try {
            interval = Long.valueOf(setting.getParam("sampleInterval"));
        } catch (Exception e) {
            Timber.e(e);
        }
        // url, siteID and productID are passed to the builder without checks.
        final String url = setting.getParam("url");
        final String siteId = setting.getParam("siteID");
        final String productId = setting.getParam("productID");
        Timber.d("Initializing QOS tracker with: url: %s siteID: %s productID: %s", url, siteId, productId);
        return new NLQoSTracker.Builder(mContext)
                .setServerUrl(url)
                .setAppHBInterval(interval)
                .setSiteId(siteId)
                .setProductId(productId)
                .build();
    }

    /**
     * Configure QoS global params
     */
    public static boolean configureQoSGlobalParams(String userId) {
        // Returns true only when a tracking instance with global params exists. In that case it
        // records the user id, marks a subscription and adds userType=mvpdsubscriber; otherwise it
        // changes nothing.
        NLTracking nlTracking = NLTracking.getInstance();
        if (nlTracking != null && nlTracking.getGlobalParams() != null) {
            nlTracking.getGlobalParams().setUserId(userId);
            nlTracking.getGlobalParams().setHasSubscription(true);
            nlTracking.getGlobalParams()
                    .put(NL_QOS_USER_TYPE_KEY, NL_QOS_USER_TYPE_VALUE);
            return true;
        }
        return false;
    }
}
