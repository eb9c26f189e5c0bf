/*
 * Turns a playable item plus its publish-point request into an NLCastProvider for the cast
 * library. One overload dispatches on the runtime type of a service bean (program, game or
 * channel) and copies its fields into the matching cast model. The other builds a game or channel
 * model from an EpisodeItem, using image URLs generated through Cloudinary. Both attach the
 * request's parameters and the DRM flag, and return what toCastProvider gives for the filled
 * model.
 */
package com.pelveria.msggo.chromecast;

import android.text.TextUtils;

import com.cloudinary.Transformation;
import com.cloudinary.android.MediaManager;
import com.pelveria.msggo.data.EpisodeItem;
import com.garlavo.android.chromecast.NLCast;
import com.garlavo.android.chromecast.provider.NLCastChannel;
import com.garlavo.android.chromecast.provider.NLCastGame;
import com.garlavo.android.chromecast.provider.NLCastProgram;
import com.garlavo.android.chromecast.provider.NLCastProvider;
import com.garlavo.services.bean.NLSChannel;
import com.garlavo.services.bean.NLSGame;
import com.garlavo.services.bean.NLSProgram;
import com.garlavo.services.bean.NLSTeam;
import com.garlavo.services.manager.NLSClient;
import com.garlavo.services.request.NLSPublishPointRequest;

public class CastHelper {
    /**
     * Registers a new CastGlobalDataProvider on the cast manager on every call, even when nothing
     * matches. Types are checked in the order NLSProgram, NLSGame, NLSChannel; any other type, or
     * null, returns null without reading the request. Program and channel images, and game team
     * logos, are all set to one fixed image URL instead of item artwork.
     */
    public static NLCastProvider buildCastProvider(Object itemInfo, NLSPublishPointRequest request, boolean drm) {
        NLCast.getManager().setGlobalDataProvider(new CastGlobalDataProvider());
        if (itemInfo instanceof NLSProgram) {
            NLSProgram nlsProgram = (NLSProgram) itemInfo;
            NLCastProgram castProgram = new NLCastProgram();
            castProgram.setName(nlsProgram.getName());
            castProgram.setDescription(nlsProgram.getDescription());
            castProgram.setHighRes(nlsProgram.isHighRes());
            castProgram.setHighRes(nlsProgram.isHighRes());
            castProgram.setImage("http://commondatastorage.googleapis.com/gtv-videos-bucket/CastVideos/images/480x270/Google_I_O_2013_Keynote-480x270.jpg");
            castProgram.setBigImage("http://commondatastorage.googleapis.com/gtv-videos-bucket/CastVideos/images/480x270/Google_I_O_2013_Keynote-480x270.jpg");
            castProgram.setLiveState(nlsProgram.getLiveState());
            castProgram.setDateTimeGMT(nlsProgram.getBeginDateTimeGMT());
            // Session polling is on only for a signed-in user when the program has a purchase type
            // id; TextUtils.isEmpty treats null as empty, so null turns it off.
            castProgram.setSessionpoll(NLSClient.getInstance().isAuthenticated() && !TextUtils.isEmpty(nlsProgram.getPurchaseTypeId()));
            castProgram.setPublishPointParams(request.getRequestParams());
            castProgram.setDrm(drm);
            return castProgram.toCastProvider();
        } else if (itemInfo instanceof NLSGame) {
            NLSGame nlsGame = (NLSGame) itemInfo;
            NLCastGame game = new NLCastGame();
            game.setGame(nlsGame.isGame());
            game.setName(nlsGame.getName());
            // The receiver gets the code as received, unknown codes included.
            game.setGameState(nlsGame.getOriginalGameState());

            // Same rule as for programs, keyed on the game's free field: any non-empty value,
            // whatever its content, turns polling on for a signed-in user.
            game.setSessionpoll(NLSClient.getInstance().isAuthenticated() && !TextUtils.isEmpty(nlsGame.getFree()));
            game.setDateTimeGMT(nlsGame.getDateTimeGMT());

            NLSTeam awayTeam = nlsGame.getAwayTeam();
            // A missing side leaves its name, id and logo unset, so a game with neither team
            // reaches the receiver without any team fields.
            if (awayTeam != null) {
                game.setAwayTeamName(awayTeam.getName());
                game.setAwayTeamId(awayTeam.getId());
                game.setAwayTeamLogo("http://commondatastorage.googleapis.com/gtv-videos-bucket/CastVideos/images/480x270/Google_I_O_2013_Keynote-480x270.jpg");
            }

            NLSTeam homeTeam = nlsGame.getHomeTeam();
            if (homeTeam != null) {
                game.setHomeTeamName(homeTeam.getName());
                game.setHomeTeamId(homeTeam.getId());
                game.setHomeTeamLogo("http://commondatastorage.googleapis.com/gtv-videos-bucket/CastVideos/images/480x270/Google_I_O_2013_Keynote-480x270.jpg");
            }

            game.setPublishPointParams(request.getRequestParams());
            game.setDrm(drm);
            return game.toCastProvider();
        } else if (itemInfo instanceof NLSChannel) {
            NLSChannel channel = (NLSChannel) itemInfo;
            NLCastChannel castProvider = new NLCastChannel();
            castProvider.setId(channel.getId());
            castProvider.setName(channel.getName());
            castProvider.setDescription(channel.getDescription());
            castProvider.setName(channel.getName());
            castProvider.setDescription(channel.getDescription());
            castProvider.setImage("http://commondatastorage.googleapis.com/gtv-videos-bucket/CastVideos/images/480x270/Google_I_O_2013_Keynote-480x270.jpg");
            castProvider.setBigImage("http://commondatastorage.googleapis.com/gtv-videos-bucket/CastVideos/images/480x270/Google_I_O_2013_Keynote-480x270.jpg");
            // Both show fields are set to empty strings rather than left at the model's defaults.
            castProvider.setEpgShowName("");
            castProvider.setEpgShowTime("");
            castProvider.setPublishPointParams(request.getRequestParams());
            castProvider.setDrm(drm);
            return castProvider.toCastProvider();
        }

        return null;
    }

    /**
     * Builds one Cloudinary transformation with automatic quality and format and reuses it for the
     * main image and both team logos. isGame chooses between two models. A game model gets the
     * matchup title and tricode team ids. A channel model gets the item title and subtitle as name
     * and description. Unlike the other overload, this one registers no global data provider.
     */
    public static NLCastProvider buildCastProvider(EpisodeItem episodeItem, NLSPublishPointRequest request, boolean drm) {
        Transformation transformation = MediaManager.get().url().transformation()
                .quality("auto")
                .fetchFormat("auto");
        // The same generated URL fills both the image and the big image fields.
        String cloudinaryUrl = MediaManager.get().url().transformation(transformation)
                .generate(episodeItem.getCloudinaryId());
        if (episodeItem.isGame()) {
            NLCastGame castGame = new NLCastGame();
            // Concatenation with an empty string turns a show id of 42 into "42"; the bean game
            // path above sets no id at all.
            castGame.setId(episodeItem.getShowId() + "");
            castGame.setName(episodeItem.getGameMatchUpTitle());
            castGame.setGame(true);
            castGame.setAwayTeamName(episodeItem.getAwayTeamName());
            castGame.setAwayTeamId(episodeItem.getAwayTeamNameTricode());
            castGame.setHomeTeamName(episodeItem.getHomeTeamName());
            castGame.setHomeTeamId(episodeItem.getHomeTeamNameTricode());
            // Each logo gets a fresh URL builder from MediaManager but the shared transformation,
            // generated from the dark logo string.
            castGame.setAwayTeamLogo(MediaManager.get().url().transformation(transformation)
                    .generate(episodeItem.getAwayTeamDarkLogoString()));
            castGame.setHomeTeamLogo(MediaManager.get().url().transformation(transformation)
                    .generate(episodeItem.getHomeTeamDarkLogoString()));
            castGame.setImage(cloudinaryUrl);
            castGame.setBigImage(cloudinaryUrl);
            castGame.setPublishPointParams(request.getRequestParams());
            castGame.setDrm(drm);
            return castGame.toCastProvider();
        } else {
            NLCastChannel castChannel = new NLCastChannel();
            castChannel.setId(episodeItem.getShowId() + "");
            castChannel.setName(episodeItem.getItemTitle());
            castChannel.setDescription(episodeItem.getItemSubtitle());
            castChannel.setImage(cloudinaryUrl);
            castChannel.setBigImage(cloudinaryUrl);
            // Unlike the bean channel path, only the show time is cleared here; the show name
            // keeps the model's default.
            castChannel.setEpgShowTime("");
            castChannel.setPublishPointParams(request.getRequestParams());
            castChannel.setDrm(drm);
            return castChannel.toCastProvider();
        }
    }
}
