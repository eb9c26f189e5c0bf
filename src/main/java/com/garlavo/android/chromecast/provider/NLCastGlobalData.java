/*
 * Holds the user and session values shared by all cast items: NLCastBase.toCastProvider reads one
 * instance from NLCast's global data provider and copies the username, track username, user type,
 * session id, access token, nldc value and custom data into each provider it builds. Every item
 * converted afterwards sees any change made here.
 */
package com.garlavo.android.chromecast.provider;

import java.util.HashMap;

/**
 * {@link NLCastGlobalData} holds the user and session data shared by every cast item.
 */
public class NLCastGlobalData {
    private String username;
    private String trackUsername;
    private String userType;
    private String jsessionid;
    private String accessToken;
    private String nldc;

    // For the extension key-value data.
    private HashMap<String, Object> customData;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTrackUsername() {
        return trackUsername;
    }

    public void setTrackUsername(String trackUsername) {
        this.trackUsername = trackUsername;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getJsessionid() {
        return jsessionid;
    }

    public void setJsessionid(String jsessionid) {
        this.jsessionid = jsessionid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNldc() {
        return nldc;
    }

    public void setNldc(String nldc) {
        this.nldc = nldc;
    }

    /**
     * Put a custom data for the global.
     *
     * @param name Name of data.
     * @param data Value of data.
     */
    public void putCustomData(String name, Object data) {
        // The map is created lazily, so getCustomData returns null until something has been put.
        if (customData == null) customData = new HashMap<>();
        customData.put(name, data);
    }

    public HashMap<String, Object> getCustomData() {
        // Returns the live map and not a copy, so writes through it change the data handed to
        // later providers.
        return customData;
    }

    @Override
    public String toString() {
        return "NLCastGlobalData{" +
                "username='" + username + '\'' +
                ", trackUsername='" + trackUsername + '\'' +
                ", userType='" + userType + '\'' +
                ", jsessionid='" + jsessionid + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", nldc='" + nldc + '\'' +
                ", customParams=" + customData +
                '}';
    }
}
