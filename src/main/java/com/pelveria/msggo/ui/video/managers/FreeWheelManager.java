/*
 * Drives preroll ad playback through the FreeWheel SDK for an episode and builds query strings for
 * server-side ad requests. requestAd configures and submits a request on a fresh ad context; on
 * success the returned preroll slots are queued and played one at a time, with each slot-ended
 * event starting the next until the queue is empty and the listener is told ads are complete. The
 * fields currentSlot, fwAdInstance and fwPrerollSlots are shared between these SDK callbacks and
 * the public player and lifecycle hooks. getRequestParameters fetches a token over HTTP and then
 * assembles a parameter string from the episode and the selected MVPD. Static helpers build site
 * section and profile ids, read a text frame from an ID3 tag and find a local IPv4 address.
 */
package com.pelveria.msggo.ui.video.managers;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.pelveria.msggo.R;
import com.pelveria.msggo.data.Config;
import com.pelveria.msggo.data.ConfigDao;
import com.pelveria.msggo.data.EpisodeItem;
import com.pelveria.msggo.managers.EnvironmentManager;
import com.pelveria.msggo.utils.PrefUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

import tv.freewheel.ad.AdManager;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.ad.request.config.AdRequestConfiguration;
import tv.freewheel.ad.request.config.KeyValueConfiguration;
import tv.freewheel.ad.request.config.SiteSectionConfiguration;
import tv.freewheel.ad.request.config.TemporalSlotConfiguration;
import tv.freewheel.ad.request.config.VideoAssetConfiguration;
import tv.freewheel.utils.Logger;

public class FreeWheelManager {

    /**
     * Built once when the class loads by filling each double-brace placeholder in turn: a fixed
     * app value, the OS release, the default locale with underscores turned into hyphens (so en_US
     * becomes en-US), then the manufacturer and model.
     */
    private final static String USER_AGENT = "MSGGo/{{app}} (Android {{android}}; {{locale}}; {{mfg}} {{device}})"
            .replace("{{app}}", "2.4.0")
            .replace("{{android}}", Build.VERSION.RELEASE)
            .replace("{{locale}}", Locale.getDefault().toString().replace('_', '-'))
            .replace("{{mfg}}", Build.MANUFACTURER)
            .replace("{{device}}", Build.MODEL);

    /**
     * Used by requestAd when an episode reports a duration of zero; converted to seconds it gives
     * a 100 second video asset.
     */
    public static final long DEFAULT_AD_DURATION_MILLIS = 100000;

    private EnvironmentManager environmentManager;
    /**
     * Holds the application context rather than the one passed in, so the manager keeps no
     * reference to an Activity.
     */
    private Context context;

    /**
     * Callbacks to the player: onAdsStarted on the first impression of a request, onAdsComplete
     * once the preroll queue is used up, and onError when the request fails or the SDK reports an
     * error.
     */
    public interface AdListener {
        void onAdsStarted();
        void onAdsComplete();
        void onError();
    }

    // Interface for getRequestParameters callback
    public interface RequestListener {
        /**
         * Receives the assembled parameter string, which begins with an ampersand so it can be
         * appended to an existing URL.
         */
        void onSuccess(String requestInfo);
        void onFailure();

    }

    // Private interface for sync token callback + request
    private interface TokenEventListener {
        /**
         * Receives the URI-encoded response body of the sync request, despite the parameter name.
         */
        void onSyncTokenSuccess(String ipAddress);
        void onSyncTokenFailure();
    }

    /**
     * Shared SDK manager from AdManager.getInstance; each ad request takes a new context from it.
     */
    private IAdManager fwAdm = null;
    /**
     * Replaced on every requestAd call; it stays null until the first call, which is why each
     * lifecycle hook checks it before forwarding.
     */
    private IAdContext fwContext = null;
    private IConstants fwConstants = null;
    private AdListener adListener;

    /**
     * Queue of preroll slots from the last successful response; playNextPreroll removes from the
     * front, so slots play in response order.
     */
    private List<ISlot> fwPrerollSlots;
    /**
     * Set on every ad impression and used to report clicks; reset to null when ads finish, on
     * errors and when video stops, so the next impression triggers onAdsStarted again.
     */
    private IAdInstance fwAdInstance;

    private final OkHttpClient okHttpClient;

    private ConfigDao configDao;

    /**
     * Slot now playing; non-null means an ad is in progress, which isAdPlaying and
     * getTimeRemainingSeconds rely on.
     */
    private ISlot currentSlot;

    public FreeWheelManager(Context context, EnvironmentManager environmentManager, OkHttpClient okHttpClient, ConfigDao configDao) {
        this.environmentManager = environmentManager;
        this.context = context.getApplicationContext();
        this.fwAdm = AdManager.getInstance(context.getApplicationContext());
        this.okHttpClient = okHttpClient;
        this.configDao = configDao;

        // The network id must be set on the shared manager before any context is created from it
        // in requestAd.
        fwAdm.setNetwork(environmentManager.getFwNetworkId());

        Logger.setLogLevel(4);


    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Must be called on the thread the SDK expects for UI work, since it binds the Activity and
     * registers the container as the ad display surface.
     */
    public void requestAd(Activity activity, final FrameLayout adContainer, EpisodeItem episodeItem) {
        final boolean isLiveEvent = episodeItem.isSimulcast();
        final String primaryTeamName = episodeItem.getItemCategory();
        // Episode seconds are turned into milliseconds and back so both branches share one
        // conversion; for example 1800 becomes 1800000 ms and then 1800 s, while 0 falls back to
        // 100000 ms, giving 100 s.
        final long durationSeconds = TimeUnit.MILLISECONDS.toSeconds(episodeItem.getDurationSeconds() == 0 ? DEFAULT_AD_DURATION_MILLIS : episodeItem.getDurationSeconds() * 1000L);

        // A new context per request keeps listeners and slots from an earlier episode from firing
        // for this one.
        fwContext = fwAdm.newContext();
        fwContext.setActivity(activity);
        fwConstants = fwContext.getConstants();

        // Create request config.
        String fwAdsUrl = environmentManager.getFwAdsUrl();
        String profileId = getPrerollProfile(environmentManager, isLiveEvent);

        AdRequestConfiguration fwAdRequestConfiguration = new AdRequestConfiguration(fwAdsUrl, profileId);

        // Set the request mode to live or on-demand.
        fwAdRequestConfiguration.setRequestMode(isLiveEvent ? fwConstants.REQUEST_MODE_LIVE() : fwConstants.REQUEST_MODE_ON_DEMAND());

        // Every custom parameter is sent as a key-value pair, including empty strings, unlike
        // getRequestParameters, which drops empty values.
        Map<String, String> customParameters = getCustomParameters(episodeItem);
        for (Map.Entry<String, String> entryParameter : customParameters.entrySet()) {
            fwAdRequestConfiguration.addKeyValueConfiguration(new KeyValueConfiguration(entryParameter.getKey(), entryParameter.getValue()));
        }

        Timber.v("fwAdRequestConfiguration: %s", fwAdRequestConfiguration.toString());

        // Pass the site section id to the FreeWheel SDK.
        SiteSectionConfiguration fwSiteSectionConfiguration = new SiteSectionConfiguration(getSiteSectionId(context, isLiveEvent), fwConstants.ID_TYPE_CUSTOM());
        Timber.v("fwSiteSectionConfiguration: %s", fwSiteSectionConfiguration.toString());
        // Set the site section config to the ad request.
        fwAdRequestConfiguration.setSiteSectionConfiguration(fwSiteSectionConfiguration);

        Timber.v("setSiteConfiguration called");


        // Pass the video asset id to the FreeWheel SDK.
        VideoAssetConfiguration fwVideoAssetConfiguration = new VideoAssetConfiguration(primaryTeamName, fwConstants.ID_TYPE_CUSTOM(), durationSeconds, fwConstants.VIDEO_ASSET_DURATION_TYPE_EXACT(), fwConstants.VIDEO_ASSET_AUTO_PLAY_TYPE_ATTENDED());
        Timber.v("fwVideoAssetConfiguration: %s", fwVideoAssetConfiguration.toString());
        // Set the video asset config to the ad request.
        fwAdRequestConfiguration.setVideoAssetConfiguration(fwVideoAssetConfiguration);

        // Set the preroll ad slot info to the ad request.
        TemporalSlotConfiguration fwPrerollSlotConfiguration = new TemporalSlotConfiguration("pre_slot", fwConstants.ADUNIT_PREROLL(), 0);
        fwAdRequestConfiguration.addSlotConfiguration(fwPrerollSlotConfiguration);

        fwContext.registerVideoDisplayBase(adContainer);

        // Add request complete listener
        fwContext.addEventListener(fwConstants.EVENT_REQUEST_COMPLETE(), new IEventListener() {
            @Override
            public void run(IEvent event) {
                // Get event type
                String eventType = event.getType();
                // Get request state
                String status = event.getData().get(fwConstants.INFO_KEY_SUCCESS()).toString();
                if (fwConstants != null) {
                    if (fwConstants.EVENT_REQUEST_COMPLETE().equals(eventType) && Boolean.valueOf(status)) {
                        Timber.i("Request completed successfully");
                        // Only a successful completion moves on to slot playback; otherwise the
                        // listener gets onError and main content is expected to play.
                        handleAdManagerRequestComplete();
                    } else {
                        Timber.d("Request failed. Playing main content.");
                        if (adListener != null) {
                            adListener.onError();
                        }
                    }
                }
            }
        });
        fwContext.addEventListener(fwConstants.EVENT_ERROR(), new IEventListener() {
            @Override
            public void run(IEvent event) {
                // Clearing the slot and ad instance makes isAdPlaying false and lets a later
                // impression count as a new start.
                currentSlot = null;
                fwAdInstance = null;
                if (adListener != null) {
                    Timber.d("Error loading ad.");
                    adListener.onError();
                }
            }
        });

        // Submit the request into FreeWheel SDK with a timeout as 3 seconds.
        fwContext.submitRequestWithConfiguration(fwAdRequestConfiguration, 3.0);
    }

    /**
     * Gets additional custom parameters.
     *
     * @return Map with parameters
     */
    private Map<String, String> getCustomParameters(EpisodeItem episodeItem) {
        Map<String, String> parameters = new HashMap<>();

        parameters.put("category", episodeItem.getItemCategory());
        parameters.put("episode_type", episodeItem.getEpisodeType());
        parameters.put("external_id", episodeItem.getExternalId());
        parameters.put("live_event", String.valueOf(episodeItem.isLiveEvent()));
        parameters.put("primary_team_name",
                episodeItem.getPrimaryTeamName() == null ? "" : episodeItem.getPrimaryTeamName());
        parameters.put("show_id", String.valueOf(episodeItem.getShowId()));
        parameters.put("_fw_zipcode", PrefUtils.getZipCode(context));
        parameters.put("fwuid", PrefUtils.getUserId(context));

        return parameters;
    }

    /**
     * Runs from the request-complete listener; the slot-ended, slot-started and impression
     * listeners are added here, so they exist only on contexts whose request succeeded.
     */
    private void handleAdManagerRequestComplete() {

        // Get the slots in the response based on the time position class: preroll.
        fwPrerollSlots = fwContext.getSlotsByTimePositionClass(fwConstants.TIME_POSITION_CLASS_PREROLL());


        fwContext.addEventListener(fwConstants.EVENT_SLOT_ENDED(), new IEventListener() {
            @Override
            public void run(IEvent event) {

                // The ended slot is looked up again by its custom id; if the context no longer
                // knows it, playback is treated as finished.
                String slotCustomId = (String) event.getData().get(fwConstants.INFO_KEY_CUSTOM_ID());
                ISlot slot = fwContext.getSlotByCustomId(slotCustomId);

                Timber.d("Completed playing slot: %s", slotCustomId);
                Timber.d("Completed Slot is valid: %s", slot);

                if (slot == null) {
                    finishAds();
                } else {
                    int timePositionClass = slot.getTimePositionClass();
                    if (timePositionClass == fwConstants.TIME_POSITION_CLASS_PREROLL()) {
                        // Ending a preroll slot starts the next one, so the queue plays in order
                        // and ends in finishAds when empty.
                        playNextPreroll();
                    }
                }
            }
        });

        fwContext.addEventListener(fwConstants.EVENT_SLOT_STARTED(), new IEventListener() {
            @Override
            public void run(IEvent iEvent) {
                Timber.d("Ad content has started: %s", iEvent.getData().toString());
            }
        });

        fwContext.addEventListener(fwConstants.EVENT_AD_IMPRESSION(), new IEventListener() {
            @Override
            public void run(IEvent iEvent) {
                // onAdsStarted fires only for the first impression, while fwAdInstance is still
                // null; later impressions in the same run just replace the stored instance.
                if (fwAdInstance == null) {
                    adListener.onAdsStarted();
                }
                fwAdInstance = (IAdInstance) iEvent.getData().get(fwConstants.INFO_KEY_ADINSTANCE());
                Timber.d("Default impression");
            }
        });

        // Starts the first queued preroll; with no preroll slots this calls finishAds straight
        // away.
        playNextPreroll();

    }

    /**
     * Registers a click event with FreeWheel, so they can track this event.
     */
    public void notifyAdClicked() {
        if (fwAdInstance != null) {
            // Does nothing before the first impression or after ads finish, since fwAdInstance is
            // null then.
            fwAdInstance.getRendererController().processEvent(fwConstants.EVENT_AD_CLICK());
        }
    }

    /**
     * Returns total slot duration minus playhead, truncated to whole seconds, for example 30.0
     * minus 12.7 gives 17; returns 0 when no slot is playing.
     */
    public int getTimeRemainingSeconds() {
        if(currentSlot != null) {
            Double currentAdTime = currentSlot.getTotalDuration();
           Double initialAdTime = currentSlot.getPlayheadTime();
            Double diff = currentAdTime - initialAdTime;
            Timber.v("Time remaining for ad slot " +
                    currentSlot.getCustomId() +
                    " is " + diff.intValue() +
                    " seconds.");
            return diff.intValue();
        } else {
            Timber.v("Initial ad time not set, currentSlot is null.");
            return 0;
        }
    }

    /**
     * Plays the next preroll slot found in FreeWheel response.
     */
    private void playNextPreroll(){

        if(fwPrerollSlots != null) {

            if (fwPrerollSlots.size() > 0) {

                // Get the first preroll slot assigned to currentSlot,
                // then remove the currentSlot from fwPrerollSlots list.
                currentSlot = fwPrerollSlots.remove(0);

                // Disable FreeWheel click detector.
                currentSlot.setParameter(fwConstants.PARAMETER_CLICK_DETECTION(), Boolean.toString(false));

                // Play the preroll slot
                currentSlot.play();

            } else {
                Timber.d("Finished all prerolls. Starting main content.");
                finishAds();
            }
        } else {
            // A null list means no successful response was handled, which is also treated as the
            // end of ads.
            finishAds();
        }
    }

    /**
     * Clears playback state before notifying the listener, so isAdPlaying already returns false
     * inside onAdsComplete.
     */
    private void finishAds() {
        currentSlot = null;
        fwAdInstance = null;

        if(adListener != null) {
            adListener.onAdsComplete();
        }

    }

    public boolean isAdPlaying() {
        return currentSlot != null;
    }

    /**
     * The video state hooks forward player events to the current context and do nothing until
     * requestAd has created one.
     */
    public void onVideoPlayStarted() {
        if (fwContext != null) {
            fwContext.setVideoState(fwConstants.VIDEO_STATE_PLAYING());
        }
    }

    public void onVideoStopped() {
        if (fwContext != null) {
            fwContext.setVideoState(fwConstants.VIDEO_STATE_STOPPED());
            // Stopping also drops the current slot and ad instance, ending the ad state without
            // calling onAdsComplete.
            fwAdInstance = null;
            currentSlot = null;
        }
    }

    public void onVideoPaused() {
        if (fwContext != null) {
            fwContext.setVideoState(fwConstants.VIDEO_STATE_PAUSED());
        }
    }

    public void onVideoCompleted() {
        if (fwContext != null) {
            fwContext.setVideoState(fwConstants.VIDEO_STATE_COMPLETED());
        }
    }

    /**
     * The lifecycle hooks pass Activity state changes to the current context and are ignored
     * before the first request.
     */
    public void onPause() {
        if (fwContext != null) {
            fwContext.setActivityState(fwConstants.ACTIVITY_STATE_PAUSE());
        }
    }

    public void onResume() {
        if (fwContext != null) {
            fwContext.setActivityState(fwConstants.ACTIVITY_STATE_RESUME());
        }
    }

    public void onStart() {
        if (fwContext != null) {
            fwContext.setActivityState(fwConstants.ACTIVITY_STATE_START());
        }
    }

    public void onStop() {
        if (fwContext != null) {
            fwContext.setActivityState(fwConstants.ACTIVITY_STATE_STOP());
        }
    }

    public void onRestart() {
        if (fwContext != null) {
            fwContext.setActivityState(fwConstants.ACTIVITY_STATE_RESTART());
        }
    }

    // Helpers

    /**
     * Helper method to get site section id for preroll adds
     *
     * @param context
     * @param isLiveEvent is it a live event
     * @return site section id
     */
    public static String getSiteSectionId(Context context, boolean isLiveEvent) {
        // Reads a boolean resource that can differ by device configuration to pick between the
        // tablet and phone values.
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        String deviceType = isTablet ? "tablet" : "phone";
        return String.format("msggo_app_android_%s_%s", deviceType, isLiveEvent ? "live" : "vod");
    }

    /**
     * Helper method to get profile id for preroll adds
     *
     * @param environmentManager environment
     * @param isLiveEvent        is it a live event
     * @return profile id
     */
    public static String getPrerollProfile(EnvironmentManager environmentManager, boolean isLiveEvent) {
        // Locale.US keeps the network id in ASCII digits whatever the device locale; a network id
        // of 12345 on-demand gives 12345:msg_android_csai_vod.
        return String.format(Locale.US, "%d:msg_android_csai_%s", environmentManager.getFwNetworkId(), isLiveEvent ? "live" : "vod");
    }

    public static String getMidrollProfile(EnvironmentManager environmentManager) {
        // Returns a fixed profile string whatever environment is passed.
        return "msg_android_ssai_live_endeavor";
    }

    /**
     * Sends an asynchronous GET to the ads URL with /s appended; the listener is called on the
     * OkHttp callback thread, not the main thread.
     */
    private void getSyncTokenRequest(final TokenEventListener eventListener) {
        String url = environmentManager.getFwAdsUrl() + "/s";
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.e(e, "sync token request failed");
                eventListener.onSyncTokenFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    String token = response.body().string();

                    // An empty body counts as failure even when the HTTP status is successful.
                    if (TextUtils.isEmpty(token)) {
                        eventListener.onSyncTokenFailure();
                    } else {
                        // The body is URI-encoded before it is passed on.
                        token = Uri.encode(token);
                        eventListener.onSyncTokenSuccess(token);
                    }
                } else {
                    eventListener.onSyncTokenFailure();
                }

                // Closes the response after the body is read or skipped so the connection is
                // released.
                response.close();
            }
        });
    }

    /**
     * Runs only after the token request succeeds, and reports back on the OkHttp callback thread,
     * so listeners that touch UI must switch threads themselves.
     */
    public void getRequestParameters(final EpisodeItem episodeItem, final int durationSecs, final String siteSectionId, final String profileId, final RequestListener requestListener) {
        getSyncTokenRequest(new TokenEventListener() {
            @Override
            public void onSyncTokenSuccess(String ipAddress) {

                Config.Mvpd selectedMvpd = (Config.Mvpd) configDao.getSelectedMvpd(PrefUtils.getSelectedMvpdId(context)).getValue();

                // Starts with the site section and profile, for example ids a and p give
                // &csid=a&prof=p, then appends each non-empty custom parameter with its value
                // URI-encoded.
                String fwRequestInfo = String.format(Locale.US, "&csid=%s&prof=%s", siteSectionId, profileId);

                for (Map.Entry<String, String> custentry : getCustomParameters(episodeItem).entrySet()) {
                    if (!TextUtils.isEmpty(custentry.getValue())) {
                        fwRequestInfo += "&" + custentry.getKey() + "=" + Uri.encode(custentry.getValue());
                    }
                }

                // The MVPD hash is added only when an MVPD is selected and its hash is non-empty,
                // and it is appended without encoding.
                if ((selectedMvpd != null) && (!TextUtils.isEmpty(selectedMvpd.getFreewheelHash()))) {
                    fwRequestInfo += "&_fw_ae=" + selectedMvpd.getFreewheelHash();
                }

                requestListener.onSuccess(fwRequestInfo);
            }

            @Override
            public void onSyncTokenFailure() {
                requestListener.onFailure();
            }
        });
    }

    /**
     * A helper method to extract the ID3 tag from the stream buffer, and find the frame with the given ID.
     *
     * @param tag   byte[] ID3 frame
     * @param value frame ID to look for
     * @return frame value
     */
    public static String extractTIT2Frame(byte[] tag, String value) {
        int tagsize = tag.length;
        String TIT2 = null;

        if (tagsize < 10) {
            Timber.e("extractTIT2Frame: Tag too short");
            return null;
        }

        // The first three bytes must be the ASCII tag marker; the check decodes them with the
        // default charset.
        if (!(new String(tag, 0, 3)).equals("ID3")) {
            Timber.e("extractTIT2Frame: Not ID3 tag");
            return null;
        }

        byte[] id3versionHex = new byte[2];
        System.arraycopy(tag, 3, id3versionHex, 0, 2);

        // Byte 3 is the major version; anything above 4 is rejected before parsing further.
        if (id3versionHex[0] > 4) {
            Timber.e("extractTIT2Frame: version is five or higher, ignore");
            return null;
        }
        byte id3flag = tag[5];
        // Bit 6 of the flags byte signals an extended header that must be skipped before the first
        // frame.
        int exhdr = (id3flag >> 6) & 0x1;

        byte[] id3sizeHex = new byte[4];
        System.arraycopy(tag, 6, id3sizeHex, 0, 4);
        // The tag size is syncsafe, seven bits per byte, for example bytes 00 00 02 01 give 2
        // times 128 plus 1, which is 257.
        int id3size = ((id3sizeHex[0] & 0x7F) * 0x200000) +
                ((id3sizeHex[1] & 0x7F) * 0x4000) +
                ((id3sizeHex[2] & 0x7F) * 0x80) +
                (id3sizeHex[3] & 0x7F);

        int next = 10; // the start byte of next ID3

        if (exhdr == 1) {
            if (tagsize < 14) {
                Timber.e("extractTIT2Frame: Extended header truncated");
                return null;
            }
            byte[] exsizeHex = new byte[4];
            System.arraycopy(tag, 10, exsizeHex, 0, 4);
            int exsize = ((exsizeHex[0] & 0x7F) * 0x200000) +
                    ((exsizeHex[1] & 0x7F) * 0x4000) +
                    ((exsizeHex[2] & 0x7F) * 0x80) +
                    (exsizeHex[3] & 0x7F);

            // The extended header size is also syncsafe and is both removed from the remaining
            // size and skipped over.
            id3size -= exsize;
            next += exsize;
        }

        // Each frame needs a 10-byte header, so the loop stops once the declared size left or the
        // bytes left can't hold one.
        while (id3size > 10 && next < tagsize) {
            if (tagsize - next < 10) {
                // not enough bytes left for a frame header
                break;
            }
            boolean skipFrame = true;
            String frameAddress = null;
            try {
                frameAddress = new String(tag, next, 4, "UTF-8");
                if (frameAddress.equals(value)) {
                    skipFrame = false;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                skipFrame = false;
            }

            next += 4; // the header

            byte[] sizeHex = new byte[4];
            System.arraycopy(tag, next, sizeHex, 0, 4);
            // Frame sizes are read as plain big-endian 32-bit values, not syncsafe, for example 00
            // 00 01 00 gives 256.
            int size = ((sizeHex[0] & 0xFF) * 0x1000000) +
                    ((sizeHex[1] & 0xFF) * 0x10000) +
                    ((sizeHex[2] & 0xFF) * 0x100) +
                    (sizeHex[3] & 0xFF);
            next += 4;

            byte[] flagsHex = new byte[2];
            System.arraycopy(tag, next, flagsHex, 0, 2);
            next += 2;

            // A negative or oversized frame length ends the scan instead of reading past the
            // array.
            if (size < 0 || size > tagsize - next) {
                Timber.e("extractTIT2Frame: Frame size out of range");
                break;
            }

            // Non-matching and empty frames are skipped by their length, keeping next and id3size
            // in step.
            if (skipFrame || size < 1) {
                next += size;
                id3size -= size + 10;
                continue;
            }

            // The first payload byte is the text encoding: 0 is ISO-8859-1, 1 and 2 are UTF-16, 3
            // is UTF-8.
            byte codingBit = tag[next];

            if (codingBit == 3 && size >= 2) {
                // if notification title is the last one, the ending byte is 0x0 (null).
                byte endByte = tag[next + size - 1];
                // If the final byte is in the range 50 to 126 it is kept as text; payload 03 a b c
                // d 00 of size 6 gives abcd, while 03 a b c d e gives abcde.
                boolean isDateFormat = (endByte >= 50 && endByte <= 126);
                try {
                    TIT2 = new String(tag, next + 1, size - 2 + (isDateFormat ? 1 : 0), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (codingBit == 0 && size >= 2) {
                try {
                    // Skips the encoding byte and one trailing terminator byte.
                    TIT2 = new String(tag, next + 1, size - 2, "ISO-8859-1");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (codingBit == 1 && size >= 3) {
                try {
                    // Subtracts three to drop the encoding byte and a two-byte terminator; the
                    // UTF-16 decoder uses a byte order mark when present.
                    TIT2 = new String(tag, next + 1, size - 3, "UTF-16");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (codingBit == 2 && size >= 3) {
                try {
                    TIT2 = new String(tag, next + 1, size - 3, "UTF-16");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Scanning continues after a match, so a later frame with the same id replaces the
            // earlier result.
            next += size;
            id3size -= (size + 10);
        }

        return TIT2;
    }

    /**
     * Walks network interfaces in the order the system lists them and returns the first
     * non-loopback IPv4 address on an interface that is up, or an empty string if none is found or
     * a SocketException is thrown.
     */
    public static String getIPAddress() {

        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp()) {
                    for (InetAddress inetAddresses : Collections.list(networkInterface.getInetAddresses())) {
                        if (!inetAddresses.isLoopbackAddress() && (inetAddresses instanceof Inet4Address)) {
                            return inetAddresses.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Timber.e("SocketException occurred");
        }

        return "";
    }
}
