/*
 * Resolves the player's user-facing strings from string keys. A TextProvider installed through
 * setDefault is asked first. When there is no provider, or it returns null or an empty string, the
 * key is looked up in a static table that maps each key to a bundled string resource. The provider
 * and the table are both static, so one setDefault call affects every later lookup in the process.
 */
package com.garlavo.media.control;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.garlavo.media.R;

public class PlayerTextProvider {

    public static final String NL_LOADING = "nl.player.loading";
    public static final String NL_LIVE = "nl.player.live";
    public static final String NL_MESSAGE = "nl.player.message";
    public static final String NL_ERROR = "nl.player.error";
    public static final String NL_RETRY = "nl.player.retry";
    public static final String NL_CONNECTION = "nl.player.connection";
    public static final String NL_ADVERTISEMENTSTOP = "nl.player.advertisementstop";
    public static final String NL_SELECTORBITRATEAUTO = "nl.player.selectorbitrateauto";
    public static final String NL_SELECTORBITRATESUFFIX = "nl.player.selectorbitratesuffix";
    public static final String NL_SELECTORAUDIOSTREAMTITLEFORMAT = "nl.player.selectoraudiostreamtitleformat";
    public static final String NL_SEEKGROUPSEPARATOR = "nl.player.seekgroupseparator";
    public static final String NL_VISITADVERTISER = "nl.player.visitadvertiser";
    public static final String NL_SUBTITLESOFF = "nl.player.subtitlesoff";
    public static final String NL_CLOSEDCAPTIONNAME = "nl.player.closedcaptionname";
    public static final String NL_MULTIAUDIOE = "nl.player.multiaudio";
    public static final String NL_SUBTITLE = "nl.player.subtitle";
    public static final String NL_QUALITY = "nl.player.quality";
    public static final String NL_VIDEO_QUALITY = "nl.player.videoquality";
    public static final String NL_AUDIO_TRACK = "nl.player.audiotrack";
    public static final String NL_TEXT_TRACK = "nl.player.texttrack";
    public static final String NL_UP_NEXT = "nl.player.upnext";
    public static final String NL_PLAYBACK_SPEED_SUFFIX = "nl.player.playbackspeedsuffix";

    /**
     * Global override consulted by every lookup; null means only the bundled resources are used.
     */
    private static TextProvider sProvider;

    /**
     * Supplies text for a key; returning null or an empty string makes the lookup fall through to
     * the bundled resource table.
     */
    public interface TextProvider {
        String getString(String key);
    }

    /**
     * Filled once in the static block below; a key with no entry here can only be resolved by the
     * provider.
     */
    private static ArrayMap<String, Integer> sMapping = new ArrayMap<>();

    static {
        sMapping.put(NL_LOADING, R.string.M_LOADING);
        sMapping.put(NL_LIVE, R.string.M_LIVE);
        sMapping.put(NL_MESSAGE, R.string.M_MESSAGE);
        sMapping.put(NL_ERROR, R.string.M_ERROR);
        sMapping.put(NL_RETRY, R.string.M_RETRY);
        sMapping.put(NL_CONNECTION, R.string.M_CONNECTION);
        sMapping.put(NL_ADVERTISEMENTSTOP, R.string.M_ADVERTISEMENT_STOP);
        sMapping.put(NL_SELECTORBITRATEAUTO, R.string.M_SELECTOR_BITRATE_AUTO);
        sMapping.put(NL_SELECTORBITRATESUFFIX, R.string.M_SELECTOR_BITRATE_SUFFIX);
        sMapping.put(NL_SELECTORAUDIOSTREAMTITLEFORMAT, R.string.M_SELECTOR_AUDIO_STREAM_TITLE_FORMAT);
        sMapping.put(NL_SEEKGROUPSEPARATOR, R.string.M_SEEK_GROUP_SEPARATOR);
        sMapping.put(NL_VISITADVERTISER, R.string.M_AD_STITCHER_SEE_MORE);
        sMapping.put(NL_SUBTITLESOFF, R.string.M_CC_SUBTITLES_OFF);
        sMapping.put(NL_CLOSEDCAPTIONNAME, R.string.M_CLOSEDCAPTION_NAME);
        sMapping.put(NL_MULTIAUDIOE, R.string.M_MULTIAUDIO);
        sMapping.put(NL_SUBTITLE, R.string.M_SUBTITLE);
        sMapping.put(NL_QUALITY, R.string.M_QUALITY);
        sMapping.put(NL_VIDEO_QUALITY, R.string.M_VIDEO_QUALITY);
        sMapping.put(NL_AUDIO_TRACK, R.string.M_AUDIO_TRACK);
        sMapping.put(NL_TEXT_TRACK, R.string.M_TEXT_TRACK);
        sMapping.put(NL_UP_NEXT, R.string.M_UP_NEXT);
        sMapping.put(NL_PLAYBACK_SPEED_SUFFIX,R.string.M_PLAYBACK_SPEED_SUFFIX);
    }

    /**
     * Convenience overload that resolves through the context's resources; the context must not be
     * null because getResources is called on it.
     */
    public static String getString(Context context, String text) {
        return getString(context.getResources(), text);
    }

    public static String getString(Resources resources, String text) {
        // Read once into a local so that the null check and the call use the same provider, even
        // if setDefault runs in between.
        TextProvider provider = sProvider;
        String result = null;
        if (provider != null) {
            result = provider.getString(text);
        }
        // fall back to the bundled resource when the provider has no text for the key
        if (TextUtils.isEmpty(result)) {
            // For example, NL_RETRY maps to R.string.M_RETRY and yields that resource's localized
            // text; an unknown key has no entry and leaves result unchanged.
            Integer resId = sMapping.get(text);
            if (resId != null) {
                result = resources.getString(resId);
            }
        }
        // Returns null when neither the provider nor the table has text; an empty provider result
        // is returned as is when the key has no table entry.
        return result;
    }

    /**
     * Replaces any earlier provider; passing null restores the bundled-only behaviour.
     */
    public static void setDefault(TextProvider provider) {
        sProvider = provider;
    }

}
