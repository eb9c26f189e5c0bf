/*
 * Describes a game stream as media parameters, starting as media type "EVENTGAME" with status
 * "VOD". setIsGame toggles the type between "TEAMGAME" and "EVENTGAME". setGameStatus stores the
 * numeric status code and raises the media status to "LIVE" when that code equals the LIVE code.
 */
package com.garlavo.android.tracking.core.param.media;

public class NLTrackingMediaGameParams extends NLTrackingMediaParams {
    private static final long serialVersionUID = 7579671477784083084L;

    public NLTrackingMediaGameParams() {
        super("EVENTGAME");
        setMediaStatus("VOD");
    }

    public NLTrackingMediaGameParams(String id) {
        this();
        setId(id);
    }

    public NLTrackingMediaGameParams setId(String id) {
        put("id", id);
        return this;
    }

    public NLTrackingMediaGameParams setExtId(String extId) {
        put("gameExtId", extId);
        return this;
    }

    public NLTrackingMediaGameParams setName(String name) {
        put("name", name);
        return this;
    }

    public NLTrackingMediaGameParams setGameType(String gameType) {
        put("gameType", gameType);
        return this;
    }

    public NLTrackingMediaGameParams setHomeTeamName(String homeTeamName) {
        put("homeTeamName", homeTeamName);
        return this;
    }

    public NLTrackingMediaGameParams setAwayTeamName(String awayTeamName) {
        put("awayTeamName", awayTeamName);
        return this;
    }

    /**
     * Passing false restores "EVENTGAME", the type the constructor sets.
     */
    public NLTrackingMediaGameParams setIsGame(boolean isGame) {
        setMediaType(isGame ? "TEAMGAME" : "EVENTGAME");
        return this;
    }

    public NLTrackingMediaGameParams setGameStartDate(String gameStartDate) {
        put("gameStartDate", gameStartDate);
        return this;
    }

    /**
     * Maps the enum to its code, so DVR becomes 2; a null status throws NullPointerException here.
     */
    public NLTrackingMediaGameParams setGameStatus(STATUS status) {
        return setGameStatus(status.status);
    }

    /**
     * Only code 1 changes the media status. Any other code leaves it as it was, so a game once
     * marked "LIVE" stays "LIVE" when a later code such as 3 arrives.
     */
    public NLTrackingMediaGameParams setGameStatus(int gameStatus) {
        put("gameStatus", gameStatus);
        if (gameStatus == STATUS.LIVE.status) {
            setMediaStatus("LIVE");
        }
        return this;
    }

    public NLTrackingMediaGameParams setCamera(String camera) {
        put("camera", camera);
        return this;
    }

    public NLTrackingMediaGameParams setIsAudio(boolean isAudio) {
        put("isAudio", isAudio);
        return this;
    }
}
