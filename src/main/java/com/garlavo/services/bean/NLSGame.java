/*
 * Serializable game record with only getters. It holds teams, league and sport fields, schedule
 * strings, media lists and purchase options. Its one piece of logic turns the stored integer state
 * into the GameState enum, and the raw number stays available for callers that need it.
 */
package com.garlavo.services.bean;

import java.io.Serializable;
import java.util.List;

public class NLSGame implements Serializable {
	private static final long serialVersionUID = 3733277704825112025L;

	/**
	 * Raw state codes. The GameState constants below carry the same numbers, so they can be
	 * compared either way.
	 */
	public static final int GAMESTATE_UNAVAILABLE = -1;
	public static final int GAMESTATE_UPCOMING = 0;
	public static final int GAMESTATE_LIVE = 1;
	public static final int GAMESTATE_DVR = 2;
	public static final int GAMESTATE_ARCHIVE = 3;
	public static final int GAMESTATE_PENDING = 4;

	private String id;
	private String extId;
	private String seoName;
	private String date;
	private String dateTimeGMT;
	private String endDateTimeGMT;
	private String logo;
	private String leagueId;
	private String leagueName;
	private String sportId;
	private String sportName;
	private String season;
	/**
	 * Separate from gameType and type: each of the three is stored and returned on its own.
	 */
	private boolean isGame;
	private String result;
	/**
	 * Team details are separate objects, and toString prints them nested.
	 */
	private NLSTeam awayTeam;
	private NLSTeam homeTeam;
	/**
	 * A count held as an int, so it reads 0 when never set.
	 */
	private int availablePrograms;
	/**
	 * Raw int state. An unset field is 0, which getGameState reports as UPCOMING, not UNAVAILABLE.
	 */
	private int gameState;
	private String statsId;
	/**
	 * Blackout details as an object, apart from the plain blackoutStations string below.
	 */
	private NLSBlackoutInfo blackout;
	private boolean noAccess;

	private String round;
	private String multiCameras;
	private String notes;
	private String blackoutStations;
	private int gameType;
	/**
	 * Kept as Strings, unlike the boolean fields, so any flag meaning is up to callers.
	 */
	private String tbd;
	private String free;
	private boolean sportHomeFirst;
	private String extraTeams;
	private String sportGender;
	private String week;
	private String gamePack;

	private String type;
	private boolean drm;

	/**
	 * Program lists attached to the game. Either can be null, and the getters return the lists
	 * themselves.
	 */
	private List<NLSProgram> highlight;

	private List<NLSProgram> related;

	/**
	 * Purchase options at game and bundle level, kept in separate lists.
	 */
	private List<NLSProgramPurchase> gamePurchases;
	private List<NLSBundlePurchase> bundlePurchases;
	private List<NLSDownload> downloads;

	/**
	 * Four String fields declared together on one line.
	 */
	private String name, location, grouping, image;

	/**
	 * Plain strings with no check against the purchase lists above.
	 */
	private List<String> accessSkus;

	public String getId() {
		return id;
	}

	public String getExtId() {
		return extId;
	}

	public String getDate() {
		return date;
	}

	public String getDateTimeGMT() {
		return dateTimeGMT;
	}

	public String getLogo() {
		return logo;
	}

	public String getSportId() {
		return sportId;
	}

	public String getLeagueId() {
		return leagueId;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public String getSeason() {
		return season;
	}

	public boolean isGame() {
		return isGame;
	}

	public NLSTeam getAwayTeam() {
		return awayTeam;
	}

	public NLSTeam getHomeTeam() {
		return homeTeam;
	}

	public int getAvailablePrograms() {
		return availablePrograms;
	}

	public GameState getGameState() {
		// Example: 2 maps to LIVE_DVR and 3 to ARCHIVE. Any number outside -1 to 4, such as 7,
		// falls to UNAVAILABLE, so the enum loses unknown codes.
		switch (gameState) {
			case GAMESTATE_UPCOMING:
				return GameState.UPCOMING;
			case GAMESTATE_LIVE:
				return GameState.LIVE;
			case GAMESTATE_ARCHIVE:
				return GameState.ARCHIVE;
			case GAMESTATE_DVR:
				return GameState.LIVE_DVR;
			case GAMESTATE_PENDING:
				return GameState.PENDING;
            // Listed only for clarity, since default would give the same result.
            case GAMESTATE_UNAVAILABLE:
			default:
				return GameState.UNAVAILABLE;
		}
	}

	public int getOriginalGameState() {
		// Returns the number unmapped, so an unknown code like 7 can still be seen here.
		return gameState;
	}

	public String getStatsId() {
		return statsId;
	}

	public NLSBlackoutInfo getBlackout() {
		return blackout;
	}

	public boolean isNoAccess() {
		return noAccess;
	}

	public String getSeoName() {
		return seoName;
	}

	public String getEndDateTimeGMT() {
		return endDateTimeGMT;
	}

	public String getSportName() {
		return sportName;
	}

	public String getResult() {
		return result;
	}

	public String getName() {
		return name;
	}

	public String getLocation() {
		return location;
	}

	public String getRound() {
		return round;
	}

	public String getMultiCameras() {
		return multiCameras;
	}

	public int getGameType() {
		return gameType;
	}

	public String getNotes() {
		return notes;
	}

	public String getBlackoutStations() {
		return blackoutStations;
	}

	public String getTbd() {
		return tbd;
	}

	public String getFree() {
		return free;
	}

	public List<NLSProgram> getHighlight() {
		return highlight;
	}

	public List<NLSProgram> getRelated() {
		return related;
	}

	public boolean isSportHomeFirst() {
		return sportHomeFirst;
	}

	public String getExtraTeams() {
		return extraTeams;
	}

	public String getSportGender() {
		return sportGender;
	}

	public String getWeek() {
		return week;
	}

	public String getGamePack() {
		return gamePack;
	}

	public List<NLSProgramPurchase> getGamePurchases() {
		return gamePurchases;
	}

	public List<NLSBundlePurchase> getBundlePurchases() {
		return bundlePurchases;
	}

	public List<NLSDownload> getDownloads() {
		return downloads;
	}

	public List<String> getAccessSkus() {
		return accessSkus;
	}

	public String getType() {
		return type;
	}

	public String getGrouping() {
		return grouping;
	}

	public String getImage() {
		return image;
	}

	public boolean isDRM() {
		return drm;
	}

	@Override
	public String toString() {
		// Prints every field, nested objects and lists included, so the text can be long.
		return "NLSGame{" +
				"id='" + id + '\'' +
				", extId='" + extId + '\'' +
				", seoName='" + seoName + '\'' +
				", date='" + date + '\'' +
				", dateTimeGMT='" + dateTimeGMT + '\'' +
				", endDateTimeGMT='" + endDateTimeGMT + '\'' +
				", logo='" + logo + '\'' +
				", leagueId='" + leagueId + '\'' +
				", leagueName='" + leagueName + '\'' +
				", sportId='" + sportId + '\'' +
				", sportName='" + sportName + '\'' +
				", season='" + season + '\'' +
				", isGame=" + isGame +
				", result='" + result + '\'' +
				", awayTeam=" + awayTeam +
				", homeTeam=" + homeTeam +
				", availablePrograms=" + availablePrograms +
				", gameState=" + gameState +
				", statsId='" + statsId + '\'' +
				", blackout=" + blackout +
				", noAccess=" + noAccess +
				", round='" + round + '\'' +
				", multiCameras='" + multiCameras + '\'' +
				", notes='" + notes + '\'' +
				", blackoutStations='" + blackoutStations + '\'' +
				", gameType=" + gameType +
				", tbd='" + tbd + '\'' +
				", free='" + free + '\'' +
				", sportHomeFirst=" + sportHomeFirst +
				", extraTeams='" + extraTeams + '\'' +
				", sportGender='" + sportGender + '\'' +
				", week='" + week + '\'' +
				", gamePack='" + gamePack + '\'' +
				", type='" + type + '\'' +
				", drm=" + drm +
				", highlight=" + highlight +
				", related=" + related +
				", gamePurchases=" + gamePurchases +
				", bundlePurchases=" + bundlePurchases +
				", downloads=" + downloads +
				", name='" + name + '\'' +
				", location='" + location + '\'' +
				", grouping='" + grouping + '\'' +
				", image='" + image + '\'' +
				", accessSkus=" + accessSkus +
				'}';
	}

	/**
	 * Each state keeps the matching raw number. For a known code, getGameState().getValue() equals
	 * getOriginalGameState().
	 */
	public enum GameState {
		UNAVAILABLE(GAMESTATE_UNAVAILABLE),
		UPCOMING(GAMESTATE_UPCOMING),
		LIVE(GAMESTATE_LIVE),
		LIVE_DVR(GAMESTATE_DVR),
		ARCHIVE(GAMESTATE_ARCHIVE),
		PENDING(GAMESTATE_PENDING);

		private int value;

		GameState(int value) {
            this.value = value;
        }

		public int getValue() {
			return value;
		}
	}
}
