/*
 * Describes a channel item: on top of the base conversion it adds the EPG show name and time and a
 * description, sets the live flag from the publish point params, and tags the app data with
 * "paramsType" = "channel".
 */
package com.garlavo.android.chromecast.provider;

import android.text.TextUtils;

import java.util.Map;

/**
 * {@link NLCastChannel} used to describe a channel.
 */
public class NLCastChannel extends NLCastBase {
    public static final String PARAMS_TYPE = "channel";

    private String epgShowName;
    private String epgShowTime;
    private String description;

    @Override
    public NLCastProvider toCastProvider() {
        // The base conversion runs first, so the ppt params read below are the ones copied from
        // publishPointParams.
        NLCastProvider provider = super.toCastProvider();
        provider.setEpgShowName(epgShowName);
        provider.setEpgShowTime(epgShowTime);
        provider.setDescription(description);

        // Live only when publish point params exist and carry no start time.
        Map<String, String> pptParams = provider.getPptParams();
        // For example, params {"st": "100"} give not live, {} gives live because get returns null,
        // and no params at all give not live.
        provider.setLive(pptParams != null && TextUtils.isEmpty(pptParams.get("st")));
        provider.putAppDataParams("paramsType", PARAMS_TYPE);
        return provider;
    }

    public String getEpgShowName() {
        return epgShowName;
    }

    public void setEpgShowName(String epgShowName) {
        this.epgShowName = epgShowName;
    }

    public String getEpgShowTime() {
        return epgShowTime;
    }



    public void setEpgShowTime(String epgShowTime) {
        this.epgShowTime = epgShowTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "NLCastChannel{" +
                "epgShowName='" + epgShowName + '\'' +
                ", epgShowTime='" + epgShowTime + '\'' +
                ", description='" + description + '\'' +
                "} " + super.toString();
    }
}
