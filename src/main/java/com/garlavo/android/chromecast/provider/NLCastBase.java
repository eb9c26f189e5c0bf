/*
 * Holds the settings of one cast item and turns them into an NLCastProvider. Callers fill the
 * fields through the setters, then call toCastProvider, which merges them with the user and
 * session values from NLCast's global data provider. NLCastChannel, NLCastGame and NLCastProgram
 * each call this toCastProvider first and then add their own fields and live flag to the same
 * provider. The maps are kept by reference and not copied, so changes the caller makes later show
 * up in any provider built afterwards.
 */
package com.garlavo.android.chromecast.provider;

import android.text.TextUtils;

import com.garlavo.android.chromecast.NLCast;

import java.util.HashMap;
import java.util.Map;

public abstract class NLCastBase {
    private String id;
    /**
     * Defaults to "video/mp4" and is passed to the provider as it is, so calling
     * setContentType(null) sends null on.
     */
    private String contentType = "video/mp4";
    private String name;
    private String image;
    private String bigImage;
    private boolean drm;
    private String dateTimeGMT;
    private boolean sessionpoll;
    private boolean highRes;
    private int freetrial;

    /**
     * The four parameter maps hold the caller's own instance, with no copy; each may be null.
     */
    private Map<String, String> trackingParams;
    private Map<String, String> publishPointParams;
    private Map<String, String> pptAdParams;
    private Map<String, String> appdataParams;

    /**
     * Stays null until putCustomData creates it or setCustomData replaces it, and toCastProvider
     * adds it to the provider after the global custom data.
     */
    private Map<String, Object> customData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public boolean isDrm() {
        return drm;
    }

    public void setDrm(boolean drm) {
        this.drm = drm;
    }

    public String getDateTimeGMT() {
        return dateTimeGMT;
    }

    public void setDateTimeGMT(String dateTimeGMT) {
        this.dateTimeGMT = dateTimeGMT;
    }

    public boolean isSessionpoll() {
        return sessionpoll;
    }

    public void setSessionpoll(boolean sessionpoll) {
        this.sessionpoll = sessionpoll;
    }

    public int getFreetrial() {
        return freetrial;
    }

    public void setFreetrial(int freetrial) {
        this.freetrial = freetrial;
    }

    public boolean isHighRes() {
        return highRes;
    }

    public void setHighRes(boolean highRes) {
        this.highRes = highRes;
    }

    /**
     * @deprecated use {@link #setHighRes(boolean)}.
     * @param highRes Whether in high resolution or not.
     */
    @Deprecated
    public void setHr(boolean highRes) {
        setHighRes(highRes);
    }

    public Map<String, String> getTrackingParams() {
        return trackingParams;
    }

    public void setTrackingParams(Map<String, String> trackingParams) {
        this.trackingParams = trackingParams;
    }

    public Map<String, String> getPublishPointParams() {
        return publishPointParams;
    }

    public void setPublishPointParams(Map<String, String> publishPointParams) {
        this.publishPointParams = publishPointParams;
    }

    public Map<String, String> getPptAdParams() {
        return pptAdParams;
    }

    public void setPptAdParams(Map<String, String> pptAdParams) {
        this.pptAdParams = pptAdParams;
    }

    public Map<String, String> getAppdataParams() {
        return appdataParams;
    }

    public void setAppdataParams(Map<String, String> appdataParams) {
        this.appdataParams = appdataParams;
    }

    public Object getCustomData(String name) {
        // Returns null in three cases: no map yet, no such name, or a name mapped to null.
        return customData == null ? null : customData.get(name);
    }

    /**
     * Replace all custom params of this item.
     *
     * @param customParams custom params.
     */
    public void setCustomData(Map<String, Object> customParams) {
        // Stores the given reference, so a later putCustomData writes into the caller's map;
        // passing null clears all custom data.
        this.customData = customParams;
    }

    /**
     * Put a custom data named {@code name}.
     *
     * @param name Name of data.
     * @param data Value of data.
     */
    public void putCustomData(String name, Object data) {
        // The map is created only on first use, so an item with no custom data keeps null.
        if (customData == null) customData = new HashMap<>();
        customData.put(name, data);
    }

    /**
     * Converts this item, together with the global data, into a {@link NLCastProvider}.
     *
     * @return A {@link NLCastProvider} filled with the values of this item.
     */
    public NLCastProvider toCastProvider() {
        NLCastProvider provider = new NLCastProvider();
        // The global data is dereferenced at once, so the manager's global data provider must
        // return a non-null object before any item is converted.
        NLCastGlobalData globalData = NLCast.getManager().getGlobalDataProvider().getGlobalData();
        provider.setJsessionId(globalData.getJsessionid());
        provider.setNldc(globalData.getNldc());
        provider.setUid(globalData.getUsername());
        provider.setTuid(globalData.getTrackUsername());
        provider.setAccessToken(globalData.getAccessToken());
        provider.setUserType(globalData.getUserType());
        provider.addCustomData(globalData.getCustomData());
        // A null or empty id is skipped, and the provider keeps whatever content id it starts
        // with.
        if (TextUtils.isEmpty(id) == false) provider.setContentId(id);
        provider.setDeviceId(NLCast.getManager().getDeviceId());
        provider.setContentType(contentType);
        provider.setName(name);
        provider.setImage(image);
        provider.setDrm(drm);
        provider.setBigImage(bigImage);
        provider.setDateTimeGMT(dateTimeGMT);
        provider.setFreetrial(freetrial);
        provider.setSessionpoll(sessionpoll);
        provider.setHighRes(highRes);
        provider.setTrackingParams(trackingParams);
        // Stored as the provider's ppt params; NLCastChannel reads them back from the provider to
        // decide whether the channel is live.
        provider.setPptParams(publishPointParams);
        provider.setPptAdParams(pptAdParams);
        // Item app data is added through addAppDataParams, and subclasses then put their own keys,
        // such as "paramsType", after this call.
        provider.addAppDataParams(appdataParams);
        provider.addCustomData(customData);

        return provider;
    }

    @Override
    public String toString() {
        // Builds a debug string from the item's fields, listing the custom data under
        // "customParams".
        return "NLCastBase{" +
                "id='" + id + '\'' +
                ", contentType='" + contentType + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", bigImage='" + bigImage + '\'' +
                ", dateTimeGMT='" + dateTimeGMT + '\'' +
                ", sessionpoll=" + sessionpoll +
                ", freetrial=" + freetrial +
                ", highRes=" + highRes +
                ", trackingParams=" + trackingParams +
                ", publishPointParams=" + publishPointParams +
                ", pptAdParams=" + pptAdParams +
                ", appdataParams=" + appdataParams +
                ", customParams=" + customData +
                '}';
    }
}
