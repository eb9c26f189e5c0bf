/*
 * Describes a program item: on top of the base conversion it adds a description, marks the
 * provider live only when liveState is 1, and stores the raw liveState and "paramsType" =
 * "program" in the app data.
 */
package com.garlavo.android.chromecast.provider;

/**
 * {@link NLCastProgram} used to describe a program.
 */
public class NLCastProgram extends NLCastBase {
    public static final String PARAMS_TYPE = "program";

    /**
     * Starts at -1, so a program whose state was never set is not live.
     */
    private int liveState = -1;
    private String description;

    @Override
    public NLCastProvider toCastProvider() {
        NLCastProvider provider = super.toCastProvider();
        provider.setDescription(description);
        // For example, liveState 1 gives live, while -1 or 0 give not live.
        provider.setLive(liveState == 1);
        provider.putAppDataParams("liveState", liveState);
        provider.putAppDataParams("paramsType", PARAMS_TYPE);
        return provider;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "NLCastProgram{" +
                "liveState=" + liveState +
                ", description='" + description + '\'' +
                "} " + super.toString();
    }
}
