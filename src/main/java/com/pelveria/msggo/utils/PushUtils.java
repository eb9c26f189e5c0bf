/*
 * Records push-notification subscriptions as tags on the Urban Airship channel, each a
 * "prefix:value" string such as "team:42" for game reminders of team 42. Every setter reads the
 * channel's current tag set, adds or removes one tag and writes the whole set back, and every
 * getter tests whether that tag is present. Setters ignore a null episode, team or provider, and
 * getReminderEpisode and getReminderMvpd return false for null.
 */
package com.pelveria.msggo.utils;

import com.pelveria.msggo.data.Config;
import com.pelveria.msggo.data.EpisodeItem;
import com.pelveria.msggo.data.Team;
import com.urbanairship.UAirship;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class PushUtils {

    private static final String FORMAT_TEAM = "team:%s";
    private static final String FORMAT_NEWS = "news:%s";
    private static final String FORMAT_SCHEDULE_SLOT = "schedule:%s";
    private static final String FORMAT_PROVIDER = "mvpd:%s";
    private static final String FORMAT_ZONE = "zone:%s";

    public static void setReminderEvent(EpisodeItem episodeItem, boolean register) {
        if (episodeItem == null) {
            return;
        }
        setReminder(
                FORMAT_SCHEDULE_SLOT, String.valueOf(episodeItem.getItemId()), register);
    }

    public static void setReminderGames(Team team, boolean register) {
        if (team == null) {
            return;
        }
        setReminder(
                FORMAT_TEAM, String.valueOf(team.getTeamId()), register);
    }

    public static void setReminderMvpd(Config.Mvpd mvpd, boolean register) {
        if (mvpd == null) {
            return;
        }
        // The external id is lowercased here and in getReminderMvpd, so the stored tag and the
        // queried tag match whatever the id's case.
        setReminder(
                FORMAT_PROVIDER, mvpd.getExternalId().toLowerCase(), register);
    }

    public static void setReminderNews(Team team, boolean register) {
        if (team == null) {
            return;
        }
        setReminder(
                FORMAT_NEWS, String.valueOf(team.getTeamId()), register);
    }

    /**
     * Removes only tags that start with "zone:zone-", because FORMAT_ZONE is filled with "zone-".
     * For example, setZone("zone-east") stores "zone:zone-east", which is cleared, while
     * setZone("east") stores "zone:east", which survives.
     */
    public static void clearAllZones() {
        Set<String> tags = UAirship.shared().getChannel().getTags();
        Set<String> zoneTags = new HashSet<>();
        for (String tag : tags) {
            if (tag.startsWith(String.format(FORMAT_ZONE, "zone-"))) {
                zoneTags.add(tag);
            }
        }
        tags.removeAll(zoneTags);

        UAirship.shared().getChannel().setTags(tags);
        Timber.d("Cleared zones: Push tags: " + tags);
    }

    public static void setZone(String zoneSlug, boolean register) {
        setReminder(FORMAT_ZONE, zoneSlug, register);
    }

    /**
     * Tags are matched by exact string, so removing one that was never added changes nothing,
     * though setTags is still called.
     */
    private static void setReminder(String format, String value, boolean register) {
        Set<String> tags = UAirship.shared().getChannel().getTags();
        if (register) {
            tags.add(String.format(format, value));
        } else {
            tags.remove(String.format(format, value));
        }
        UAirship.shared().getChannel().setTags(tags);
        Timber.d("setReminder: Push tags: " + tags);
    }

    public static boolean getReminderEpisode(EpisodeItem episodeItem) {
        if (episodeItem == null) {
            return false;
        }

        return getReminder(
                FORMAT_SCHEDULE_SLOT, String.valueOf(episodeItem.getItemId()));
    }

    /**
     * Takes the id as text, so it must match the String.valueOf(team.getTeamId()) form used by
     * setReminderGames; for example, "42" finds "team:42".
     */
    public static boolean getReminderGames(String teamId) {
        return getReminder(
                FORMAT_TEAM, teamId);
    }

    public static boolean getReminderMvpd(Config.Mvpd mvpd) {
        if (mvpd == null) {
            return false;
        }
        return getReminder(
                FORMAT_PROVIDER, mvpd.getExternalId().toLowerCase());
    }

    public static boolean getReminderNews(String teamId) {
        return getReminder(
                FORMAT_NEWS, teamId);
    }

    private static boolean getReminder(String format, String value) {
        Set<String> tags = UAirship.shared().getChannel().getTags();
        return tags.contains(String.format(format, value));
    }
}
