/*
 * Describes a game item between a home and an away team. toCastProvider adds the team ids, names
 * and logos to the base provider, marks it live only when gameState is 1, stores the raw gameState
 * and "paramsType" = "game" in the app data, and builds a "X vs Y" name when no name was set.
 */
package com.garlavo.android.chromecast.provider;

import android.text.TextUtils;

/**
 * {@link NLCastGame} used to describe a game.
 */
public class NLCastGame extends NLCastBase {
    public static final String PARAMS_TYPE = "game";

    private boolean game;
    private String awayTeamId;
    private String awayTeamName;
    private String awayTeamLogo;
    private String homeTeamId;
    private String homeTeamName;
    private String homeTeamLogo;
    private boolean sportHomeFirst;
    /**
     * Starts at -1, so a game whose state was never set is not live.
     */
    private int gameState = -1;

    @Override
    public NLCastProvider toCastProvider() {
        NLCastProvider provider = super.toCastProvider();
        provider.setGame(game);
        // Only 1 means live: gameState 1 gives true, while -1, 0 or 2 give false.
        provider.setLive(gameState == 1);
        provider.setAwayTeamId(awayTeamId);
        provider.setAwayTeamName(awayTeamName);
        provider.setAwayTeamLogo(awayTeamLogo);
        provider.setHomeTeamId(homeTeamId);
        provider.setHomeTeamName(homeTeamName);
        provider.setHomeTeamLogo(homeTeamLogo);
        provider.setSportHomeFirst(sportHomeFirst);
        // The raw value is sent even when it is the default -1.
        provider.putAppDataParams("gameState", gameState);
        provider.putAppDataParams("paramsType", PARAMS_TYPE);

        // Runs after the base conversion, so it replaces the name the base copied when that name
        // is null or empty.
        if (TextUtils.isEmpty(getName())) {
        	if (sportHomeFirst) {
        		// For example, home "Lions" and away "Bears" give "Lions vs Bears" here and "Bears
        		// vs Lions" in the branch below; a null team name is joined as the text "null".
        		provider.setName(homeTeamName + " vs " + awayTeamName);
        	} else {
        		provider.setName(awayTeamName + " vs " + homeTeamName);
        	}
        }
        return provider;
    }

    public boolean isGame() {
        return game;
    }

    public void setGame(boolean game) {
        this.game = game;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(String awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getAwayTeamLogo() {
        return awayTeamLogo;
    }

    public void setAwayTeamLogo(String awayTeamLogo) {
        this.awayTeamLogo = awayTeamLogo;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeTeamLogo() {
        return homeTeamLogo;
    }

    public void setHomeTeamLogo(String homeTeamLogo) {
        this.homeTeamLogo = homeTeamLogo;
    }

    public boolean isSportHomeFirst() {
        return sportHomeFirst;
    }

    /**
     * @param sportHomeFirst false means the awayTeamName is the first team.
     *                       true means the homeTeamName is the first one.
     */
    public void setSportHomeFirst(boolean sportHomeFirst) {
        this.sportHomeFirst = sportHomeFirst;
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    @Override
    public String toString() {
        return "NLCastGame{" +
                "isGame=" + game +
                ", awayTeamId='" + awayTeamId + '\'' +
                ", awayTeamName='" + awayTeamName + '\'' +
                ", awayTeamLogo='" + awayTeamLogo + '\'' +
                ", homeTeamId='" + homeTeamId + '\'' +
                ", homeTeamName='" + homeTeamName + '\'' +
                ", homeTeamLogo='" + homeTeamLogo + '\'' +
                ", sportHomeFirst=" + sportHomeFirst +
                ", gameState=" + gameState +
                "} " + super.toString();
    }
}
